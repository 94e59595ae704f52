/*
 * Reads and writes ApiNewRelicResponse as a JSON object whose only recognised key is "requestId",
 * using a string adapter from Moshi for the value. Other keys are skipped, so extra response
 * fields do not break parsing.
 */
package com.jalvolin.api.newrelic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class ApiNewRelicResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiNewRelicResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("requestId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "requestId")

  public override fun fromJson(reader: JsonReader): ApiNewRelicResponse {
    var requestId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws here. A missing key throws only after the whole object has been
        // read.
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiNewRelicResponse(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiNewRelicResponse?) {
    // Callers that may pass null must wrap this adapter with nullSafe(), which writes JSON null
    // instead of reaching this throw.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(ApiNewRelicResponse)"
}
