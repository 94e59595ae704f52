/*
 * Converts FinishBookmarkRequest to and from a JSON object holding the required boolean "hidden".
 * fromJson skips any other keys and rejects a value that is null or absent. toJson writes just
 * that one key.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FinishBookmarkRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FinishBookmarkRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hidden")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hidden")

  override fun fromJson(reader: JsonReader): FinishBookmarkRequest {
    var hidden: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here as an unexpected null, which is a different error from the
        // missing-property error raised when the object is built.
        0 -> hidden = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hidden",
            "hidden", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "hidden" appears more than once, the last value read wins.
    return FinishBookmarkRequest(
        hidden = hidden ?: throw Util.missingProperty("hidden", "hidden", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FinishBookmarkRequest?) {
    // A null request is rejected instead of being written as JSON null. Wrapping the adapter with
    // nullSafe handles that case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hidden")
    booleanAdapter.toJson(writer, value_.hidden)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FinishBookmarkRequest").append(')') }
}
