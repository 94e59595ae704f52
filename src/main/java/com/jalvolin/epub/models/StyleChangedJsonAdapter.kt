/*
 * Converts StyleChanged to and from a JSON object, matching keys against a fixed option list and
 * handing each value to a nullable String or Int adapter taken from the Moshi instance. When
 * reading, absent or null fields stay null; when writing, each field, null or not, goes to its
 * adapter under its key.
 */
package com.jalvolin.epub.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StyleChangedJsonAdapter(moshi: Moshi) : JsonAdapter<StyleChanged>() {

  /**
   * selectName returns an index into this list, so its order must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appearance",
      "typeface", "fontSize")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "appearance")

  /**
   * The boxed Int type lets a JSON null come back as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "fontSize")

  override fun toString(): String = "GeneratedJsonAdapter(StyleChanged)"

  override fun fromJson(reader: JsonReader): StyleChanged {
    var appearance: String? = null
    var typeface: String? = null
    var fontSize: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options give -1, so {"theme":1} is skipped and every field stays null.
      when (reader.selectName(options)) {
        0 -> appearance = nullableStringAdapter.fromJson(reader)
        1 -> typeface = nullableStringAdapter.fromJson(reader)
        2 -> fontSize = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StyleChanged(
        appearance = appearance,
        typeface = typeface,
        fontSize = fontSize
    )
  }

  override fun toJson(writer: JsonWriter, value: StyleChanged?) {
    // A null StyleChanged is rejected instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appearance")
    nullableStringAdapter.toJson(writer, value.appearance)
    writer.name("typeface")
    nullableStringAdapter.toJson(writer, value.typeface)
    writer.name("fontSize")
    nullableIntAdapter.toJson(writer, value.fontSize)
    writer.endObject()
  }
}
