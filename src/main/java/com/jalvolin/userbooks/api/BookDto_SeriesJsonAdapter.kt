/*
 * Converts a JSON series entry into BookDto.Series and back, with lowercase keys such as
 * "partindex" and "prevbookid" standing for camel-case properties. id is required. The seven other
 * keys are optional, and each records whether it appeared so fromJson can tell an absent key from
 * an explicit JSON null. Absent keys take their values from a Series built with only the id: count
 * 0, name and url "", and partIndex, prevBookId, nextBookId and partNumber null.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BookDto_SeriesJsonAdapter(moshi: Moshi) : JsonAdapter<BookDto.Series>() {
  /**
   * Indexes follow this order: 0 id, 1 count, 2 partindex, 3 prevbookid, 4 nextbookid, 5 name, 6
   * partnumber, 7 url; the when branches in fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "count",
    "partindex",
    "prevbookid",
    "nextbookid",
    "name",
    "partnumber",
    "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  /**
   * One nullable Int adapter serves all five optional integer fields, and one nullable String
   * adapter serves both name and url.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): BookDto.Series {
    var id: Int? = null
    var count: Int? = 0
    var partIndex: Int? = 0
    var prevBookId: Int? = 0
    var nextBookId: Int? = 0
    var name: kotlin.String? = ""
    var partNumber: Int? = 0
    var url: kotlin.String? = ""

    var count_set = false
    var partIndex_set = false
    var prevBookId_set = false
    var nextBookId_set = false
    var name_set = false
    var partNumber_set = false
    var url_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader)
          if (id == null) {
            throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
          }
        }
        1 -> {
          count = nullableIntAdapter.fromJson(reader)
          count_set = true
        }
        2 -> {
          partIndex = nullableIntAdapter.fromJson(reader)
          partIndex_set = true
        }
        3 -> {
          prevBookId = nullableIntAdapter.fromJson(reader)
          prevBookId_set = true
        }
        4 -> {
          nextBookId = nullableIntAdapter.fromJson(reader)
          nextBookId_set = true
        }
        5 -> {
          name = nullableStringAdapter.fromJson(reader)
          name_set = true
        }
        6 -> {
          partNumber = nullableIntAdapter.fromJson(reader)
          partNumber_set = true
        }
        7 -> {
          url = nullableStringAdapter.fromJson(reader)
          url_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Raised when the object held no "id" key; an "id" key that is present but null fails earlier,
    // in branch 0.
    if (id == null) {
      throw JsonDataException("Required property 'id' missing at ${reader.path}")
    }
    // count falls back to 0, whereas the other optional integers fall back to null. Example:
    // {"id":5,"count":3,"nextbookid":9} gives Series(5, 3, null, null, 9, "", null, "").
    val result = BookDto.Series(
        id!!,
        0,
        null,
        null,
        null,
        "",
        null,
        ""
    )
    return BookDto.Series(
        result.id,
        if (count_set) count else result.count,
        if (partIndex_set) partIndex else result.partIndex,
        if (prevBookId_set) prevBookId else result.prevBookId,
        if (nextBookId_set) nextBookId else result.nextBookId,
        if (name_set) name else result.name,
        if (partNumber_set) partNumber else result.partNumber,
        if (url_set) url else result.url
    )
  }

  /**
   * Writes all eight keys in the options order with the same lowercase spellings fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value: BookDto.Series?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value.count)
    writer.name("partindex")
    nullableIntAdapter.toJson(writer, value.partIndex)
    writer.name("prevbookid")
    nullableIntAdapter.toJson(writer, value.prevBookId)
    writer.name("nextbookid")
    nullableIntAdapter.toJson(writer, value.nextBookId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("partnumber")
    nullableIntAdapter.toJson(writer, value.partNumber)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BookDto.Series)"
}
