/*
 * Reads and writes ApiOpenIdProvider as a JSON object with the keys "id" and "name". The keys may
 * come in any order, and other keys are skipped. Both values go through one shared string adapter.
 */
package com.jalvolin.api.openidproviders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class ApiOpenIdProviderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiOpenIdProvider>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  /**
   * The same string adapter is used for both fields, since both are plain non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  public override fun fromJson(reader: JsonReader): ApiOpenIdProvider {
    var id: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is "id" and index 1 is "name", following the order of the options. A repeated
        // key keeps its last value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both keys are absent, the error names id, because id is checked first.
    return ApiOpenIdProvider(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiOpenIdProvider?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(ApiOpenIdProvider)"
}
