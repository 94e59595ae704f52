/*
 * Reads and writes ApiAddProviderRequest as a JSON object with a single key, "idtoken", which maps
 * to the idToken property. Unknown keys are skipped when reading.
 */
package com.jalvolin.api.openidproviders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class ApiAddProviderRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiAddProviderRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("idtoken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "idToken")

  public override fun fromJson(reader: JsonReader): ApiAddProviderRequest {
    var idToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors report both the Kotlin name idToken and the JSON key idtoken. An explicit null
        // throws here, while a missing key throws only after endObject.
        0 -> idToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idToken", "idtoken",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiAddProviderRequest(
        idToken = idToken ?: throw Util.missingProperty("idToken", "idtoken", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiAddProviderRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written in lowercase to match the options used when reading, so a written value
    // reads back unchanged.
    writer.name("idtoken")
    stringAdapter.toJson(writer, value_.idToken)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(ApiAddProviderRequest)"
}
