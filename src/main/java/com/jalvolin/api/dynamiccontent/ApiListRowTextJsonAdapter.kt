/*
 * Reads and writes ApiListRowText as a JSON object with "text" and "style" keys, both read through
 * one shared non-null string adapter. Values are collected into locals during the name loop, and
 * the object is built only after endObject. Because of that, either key may come first, and
 * unknown keys are skipped.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiListRowTextJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiListRowText>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "style")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun toString(): String = "GeneratedJsonAdapter(ApiListRowText)"


  override fun fromJson(reader: JsonReader): ApiListRowText {
    var text: String? = null
    var style: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null in either field throws immediately rather than being treated as absent.
        0 -> text = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("text", "text", reader)
        1 -> style = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("style", "style", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Text is checked before style, so an object lacking both reports the missing "text" key.
    return ApiListRowText(
      text = text ?: throw Util.missingProperty("text", "text", reader),
      style = style ?: throw Util.missingProperty("style", "style", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiListRowText?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("style")
    stringAdapter.toJson(writer, value_.style)
    writer.endObject()
  }
}
