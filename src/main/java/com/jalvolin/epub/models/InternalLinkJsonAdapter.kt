/*
 * Turns InternalLink into a JSON object with one required string field, "event", and back again.
 * Unknown keys are skipped, and a null or missing "event" throws JsonDataException. Only "event"
 * is written, so the type value kept by the Message base class is not part of the output.
 */
package com.jalvolin.epub.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InternalLinkJsonAdapter(moshi: Moshi) : JsonAdapter<InternalLink>() {

  private val options: JsonReader.Options = JsonReader.Options.of("event")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
    String::class.java, emptySet(), "event"
  )

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("InternalLink").append(')')
  }

  override fun fromJson(reader: JsonReader): InternalLink {
    var event: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 stands for "event". For -1, both the name and the value are consumed so that the
      // reader moves on to the next key.
      when (reader.selectName(options)) {
        0 -> {
          event = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'event' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InternalLink(
      event = event ?: throw JsonDataException("Required property 'event' missing at ${reader.path}")
    )
  }

  /**
   * A null value throws instead of writing JSON null; as the message says, nullSafe() is the way
   * to handle nullable values.
   */
  override fun toJson(writer: JsonWriter, value: InternalLink?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    stringAdapter.toJson(writer, value.event)
    writer.endObject()
  }
}
