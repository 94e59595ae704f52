/*
 * Converts Tap to and from a JSON object holding screenX and screenY floats. Unlike the
 * StyleChanged adapter, reading requires both keys with non-null values. Otherwise it throws
 * JsonDataException naming the reader path. Unknown keys are skipped, and writing emits both
 * floats in a fixed order.
 */
package com.jalvolin.epub.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TapJsonAdapter(moshi: Moshi) : JsonAdapter<Tap>() {

  private val options: JsonReader.Options = JsonReader.Options.of("screenX", "screenY")

  /**
   * Even with this non-null type, fromJson still checks each result for null before using it.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "screenX")

  override fun toString(): String = "GeneratedJsonAdapter(Tap)"

  override fun fromJson(reader: JsonReader): Tap {
    // These nullable locals tell a key never seen apart from one that was read, because only
    // missing keys are still null after the loop.
    var screenX: Float? = null
    var screenY: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          screenX = floatAdapter.fromJson(reader)
          // A null value fails at once, so {"screenX":null} reports the path of that value.
          if (screenX == null) {
            throw JsonDataException("Non-null value 'screenX' was null at ${reader.path}")
          }
        }
        1 -> {
          screenY = floatAdapter.fromJson(reader)
          if (screenY == null) {
            throw JsonDataException("Non-null value 'screenY' was null at ${reader.path}")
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
    // The required check runs after endObject, so {"screenX":3.5} throws for the missing screenY
    // only once the whole object has been consumed.
    return Tap(
        screenX = screenX ?: throw JsonDataException("Required property 'screenX' missing at ${reader.path}"),
        screenY = screenY ?: throw JsonDataException("Required property 'screenY' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: Tap?) {
    // A null Tap is rejected instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("screenX")
    floatAdapter.toJson(writer, value.screenX)
    writer.name("screenY")
    floatAdapter.toJson(writer, value.screenY)
    writer.endObject()
  }
}
