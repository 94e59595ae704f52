/*
 * Converts ApiChapters to and from a JSON object with the keys type and items. Reading fills
 * nullable locals as keys arrive, skips unknown ones and builds the object after the closing
 * brace. Writing emits type, then items. The items array goes through a list adapter from the same
 * Moshi instance, and Moshi resolves that adapter for ApiChapter elements.
 */
package com.jalvolin.api.chapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiChaptersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiChapters>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * The adapter is requested for the parameterized type List<ApiChapter> so that the element type
   * is kept; a plain List class would not carry it.
   */
  private val listOfApiChapterAdapter: JsonAdapter<List<ApiChapter>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiChapter::class.java),
      emptySet(), "items")

  public override fun fromJson(reader: JsonReader): ApiChapters {
    var chapterType: String? = null
    var chapterItems: List<ApiChapter>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> chapterType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "type", "type", reader)
        1 -> chapterItems = listOfApiChapterAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "items", "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent type or items key throws missingProperty, but an empty items array is accepted as
    // an empty list.
    return ApiChapters(chapterType ?: throw Util.missingProperty("type", "type", reader),
        chapterItems ?: throw Util.missingProperty("items", "items", reader))
  }

  public override fun toJson(writer: JsonWriter, value: ApiChapters?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("items")
    listOfApiChapterAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(",
      "ApiChapters", ")") }
}
