/*
 * Reads and writes BookDto.Genre using all-lowercase JSON keys ("genreid", "parentid", "booksurl")
 * that map onto the camel-case properties genreId, parentId and booksUrl. genreId is required and
 * must not be null. When their keys are absent, name and booksUrl default to "" and parentId to
 * null, while an explicit JSON null is kept. toJson emits the same lowercase keys, so its output
 * can be read back by fromJson.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BookDto_GenreJsonAdapter(moshi: Moshi) : JsonAdapter<BookDto.Genre>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "genreid",
    "name",
    "parentid",
    "booksurl"
  )

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
    Int::class.java,
    emptySet(), "genreId"
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(), "name"
  )

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
    Int::class.javaObjectType,
    emptySet(), "parentId"
  )

  override fun fromJson(reader: JsonReader): BookDto.Genre {
    var genreId: Int? = null
    var name: kotlin.String? = ""
    var parentId: Int? = 0
    var booksUrl: kotlin.String? = ""

    var name_set = false
    var parentId_set = false
    var booksUrl_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Matching is exact, so a key spelled "genreId" in camel case returns -1 and is skipped,
      // leaving genreId null and failing the required check below.
      when (reader.selectName(options)) {
        0 -> {
          genreId = intAdapter.fromJson(reader)
          if (genreId == null) {
            throw JsonDataException("Non-null value 'genreId' was null at ${reader.path}")
          }
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          name_set = true
        }
        2 -> {
          parentId = nullableIntAdapter.fromJson(reader)
          parentId_set = true
        }
        3 -> {
          booksUrl = nullableStringAdapter.fromJson(reader)
          booksUrl_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (genreId == null) {
      throw JsonDataException("Required property 'genreId' missing at ${reader.path}")
    }
    // Example: {"genreid":3,"name":null} gives Genre(3, null, null, ""), since only name was seen.
    val result = BookDto.Genre(genreId!!, "", null,  "")
    return BookDto.Genre(
      result.genreId,
      if (name_set) name else result.name,
      if (parentId_set) parentId else result.parentId,
      if (booksUrl_set) booksUrl else result.booksUrl
    )
  }

  /**
   * Throws on a null Genre instead of writing JSON null; callers that need null output wrap the
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: BookDto.Genre?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("genreid")
    intAdapter.toJson(writer, value.genreId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("parentid")
    nullableIntAdapter.toJson(writer, value.parentId)
    writer.name("booksurl")
    nullableStringAdapter.toJson(writer, value.booksUrl)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BookDto.Genre)"
}
