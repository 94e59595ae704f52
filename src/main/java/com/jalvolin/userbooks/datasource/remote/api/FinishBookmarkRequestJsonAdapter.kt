/*
 * Reads and writes FinishBookmarkRequest as a JSON object holding only the boolean hidden. That
 * field has no default, so fromJson needs no mask or defaults constructor and calls the primary
 * constructor directly.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FinishBookmarkRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FinishBookmarkRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hidden")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hidden")

  override fun fromJson(reader: JsonReader): FinishBookmarkRequest {
    var hidden: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If hidden appears more than once, the last value wins; an explicit null fails here.
        0 -> hidden = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hidden", "hidden",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When the hidden name never appeared, this fails with a missing-property error instead of
    // building a request.
    return FinishBookmarkRequest(
        hidden = hidden ?: throw Util.missingProperty("hidden", "hidden", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FinishBookmarkRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hidden")
    booleanAdapter.toJson(writer, value.hidden)
    writer.endObject()
  }

  /**
   * 43 is 21 prefix characters plus 21 for the type name plus 1.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FinishBookmarkRequest").append(')') }
}
