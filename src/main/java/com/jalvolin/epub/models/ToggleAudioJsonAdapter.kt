/*
 * Converts ToggleAudio to and from a one-key JSON object. Reading requires audioEnabled to be
 * present and non-null, and any other key is skipped.
 */
package com.jalvolin.epub.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ToggleAudioJsonAdapter(moshi: Moshi) : JsonAdapter<ToggleAudio>() {

  private val options: JsonReader.Options = JsonReader.Options.of("audioEnabled")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "audioEnabled")

  override fun toString(): String = "GeneratedJsonAdapter(ToggleAudio)"

  override fun fromJson(reader: JsonReader): ToggleAudio {
    // This stays null until the key is read, so a missing key can still be detected after the
    // loop.
    var audioEnabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for audioEnabled fails here, before any later keys are read.
          audioEnabled = booleanAdapter.fromJson(reader)
          if (audioEnabled == null) {
            throw JsonDataException("Non-null value 'audioEnabled' was null at ${reader.path}")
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
    // For example, {} or {"other":true} reaches this point with audioEnabled still null and
    // throws.
    return ToggleAudio(
        audioEnabled = audioEnabled ?:
            throw JsonDataException("Required property 'audioEnabled' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: ToggleAudio?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("audioEnabled")
    // The boolean is written under its single key, since ToggleAudio has no other fields to emit.
    booleanAdapter.toJson(writer, value.audioEnabled)
    writer.endObject()
  }
}
