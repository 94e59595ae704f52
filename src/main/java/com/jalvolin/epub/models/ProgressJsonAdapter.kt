/*
 * Reads and writes Progress as a JSON object with five keys, using one adapter per value type
 * taken from Moshi. fromJson gathers each key into a local variable and only then builds Progress,
 * so key order does not matter and unknown keys are skipped. docIndex is the only required value.
 * toJson writes the five names in a fixed order; whether null values appear depends on the
 * writer's serializeNulls setting.
 */
package com.jalvolin.epub.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProgressJsonAdapter(moshi: Moshi) : JsonAdapter<Progress>() {

  private val options: JsonReader.Options = JsonReader.Options.of("docIndex", "docProgress",
      "chapterStartProgress", "chapterEndProgress", "chapterPath")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "docIndex")

  /**
   * javaObjectType asks for the boxed Float so the adapter can return null. This one adapter
   * serves all three float fields.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "docProgress")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "chapterPath")

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("Progress").append(')')
  }

  override fun fromJson(reader: JsonReader): Progress {
    var docIndex: Int? = null
    var docProgress: Float? = null
    var chapterStartProgress: Float? = null
    var chapterEndProgress: Float? = null
    var chapterPath: String? = null
    // Records whether "chapterPath" was present, so that a missing key falls back to the
    // constructor default.
    var chapterPath_isSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws at once, while a missing docIndex is reported only after
          // endObject.
          docIndex = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'docIndex' was null at ${reader.path}")
        }
        1 -> {
          docProgress = nullableFloatAdapter.fromJson(reader)
        }
        2 -> {
          chapterStartProgress = nullableFloatAdapter.fromJson(reader)
        }
        3 -> {
          chapterEndProgress = nullableFloatAdapter.fromJson(reader)
        }
        4 -> {
          chapterPath = nullableStringAdapter.fromJson(reader)
          chapterPath_isSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = Progress(docIndex =
        docIndex ?: throw JsonDataException("Required property 'docIndex' missing at ${reader.path}"),
        docProgress = docProgress,
        chapterStartProgress = chapterStartProgress, chapterEndProgress =
        chapterEndProgress, chapterPath = null)
    // The object is built with chapterPath = null, and the parsed value is copied in only if the
    // key was seen. For example, {"docIndex":2} keeps the default, while
    // {"docIndex":2,"chapterPath":"c1.xhtml"} gives "c1.xhtml".
    return result.copy(chapterPath =
    if (chapterPath_isSet) chapterPath else result.chapterPath)
  }

  override fun toJson(writer: JsonWriter, value: Progress?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("docIndex")
    intAdapter.toJson(writer, value.docIndex)
    writer.name("docProgress")
    nullableFloatAdapter.toJson(writer, value.docProgress)
    writer.name("chapterStartProgress")
    nullableFloatAdapter.toJson(writer, value.chapterStartProgress)
    writer.name("chapterEndProgress")
    nullableFloatAdapter.toJson(writer, value.chapterEndProgress)

    writer.name("chapterPath")
    nullableStringAdapter.toJson(writer, value.chapterPath)

    writer.endObject()
  }
}
