/*
 * Converts ErrorBody to and from a JSON object with a single Message key. fromJson scans the keys
 * through the options table, and toJson writes that one key back.
 */
package com.jalvolin.api.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Json adapter for [ErrorBody].
 */
class ErrorBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorBody>() {

  /**
   * Index 0 here must match the 0 branch in fromJson.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("Message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java, emptySet(),
    "message"
  )

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(ErrorBody)")
  }

  override fun fromJson(reader: JsonReader): ErrorBody {
    reader.beginObject()

    var message: String? = null

    while (reader.hasNext()) {
      // A missing or null Message leaves message null; if the key repeats, the last value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Ignore unknown property names for correct resilience.
          reader.skipName()
          reader.skipValue()
        }
        0 -> message = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()

    return ErrorBody(
      message = message
    )
  }

  override fun toJson(writer: JsonWriter, value_: ErrorBody?) {
    // Null values must be handled by a nullSafe wrapper around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("Message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
