/*
 * Converts ApiNewRelicResponse to and from a JSON object keyed "requestId", matching names by
 * index and handing the string value to an adapter taken from the Moshi instance. Reading requires
 * the key to be present and non-null, and writing always emits it.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiNewRelicResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiNewRelicResponse>() {
  /**
   * Lookup table for selectName: index 0 is "requestId", and any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  /**
   * The capacity of 41 is the exact label length: 21 for the prefix, 19 for the type name and 1
   * for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiNewRelicResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ApiNewRelicResponse {
    var requestId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
              "requestId", reader)
        }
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

  public override fun toJson(writer: JsonWriter, value: ApiNewRelicResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.endObject()
  }
}
