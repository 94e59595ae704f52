/*
 * Reads and writes ApiReportReason as a JSON object with the single key ReasonKey. fromJson skips
 * any other key and fails if ReasonKey is null or never appears. toJson refuses a null value and
 * writes just that key.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReportReasonJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReportReason>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ReasonKey")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "reasonKey")

  /**
   * If ReasonKey occurs more than once, the last value is kept.
   */
  override fun fromJson(reader: JsonReader): ApiReportReason? {
    reader.beginObject()
    var reasonKey: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          reasonKey = stringAdapter.fromJson(reader)
          if (reasonKey == null) {
            throw Util.unexpectedNull("reasonKey", "ReasonKey", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached for an empty object {} or one holding only unknown keys.
    if (reasonKey == null) {
      throw Util.missingProperty("reasonKey", "ReasonKey", reader)
    }
    return ApiReportReason(
        reasonKey = reasonKey
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiReportReason?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ReasonKey")
    stringAdapter.toJson(writer, value.reasonKey)
    writer.endObject()
  }

  /**
   * The capacity 37 is 21 for the prefix, 15 for ApiReportReason and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiReportReason").append(')') }
}
