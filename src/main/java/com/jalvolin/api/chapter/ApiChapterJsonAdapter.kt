/*
 * Converts ApiChapter to and from a JSON object with the keys start, end, title and duration.
 * Reading puts each key into a nullable local as it arrives and builds the object only after the
 * closing brace. Writing emits all four keys in a fixed order through shared Long and String
 * adapters. Unknown keys are skipped, and a repeated key keeps its last value.
 */
package com.jalvolin.api.chapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiChapterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiChapter>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the branches of
   * the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "title",
      "duration")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "start")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  public override fun fromJson(reader: JsonReader): ApiChapter {
    var chapterStart: Long? = null
    var chapterEnd: Long? = null
    var chapterTitle: String? = null
    var chapterDuration: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a field throws unexpectedNull here, while an absent key is
        // caught later by missingProperty.
        0 -> chapterStart = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
            "start", reader)
        1 -> chapterEnd = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end",
            "end", reader)
        2 -> chapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "title", "title", reader)
        3 -> chapterDuration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "duration", "duration", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The check stops at the first missing key, in the order start, end, title, duration; for
    // example, an object that lacks both end and title reports end.
    return ApiChapter(chapterStart ?: throw Util.missingProperty("start", "start", reader),
        chapterEnd ?: throw Util.missingProperty("end", "end", reader), chapterTitle ?:
        throw Util.missingProperty("title", "title", reader), chapterDuration ?:
        throw Util.missingProperty("duration", "duration", reader))
  }

  public override fun toJson(writer: JsonWriter, value: ApiChapter?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    longAdapter.toJson(writer, value.start)
    writer.name("end")
    longAdapter.toJson(writer, value.end)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("duration")
    longAdapter.toJson(writer, value.duration)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(",
      "ApiChapter", ")") }
}
