package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BookDto_CopyrightOwnerJsonAdapter(moshi: Moshi) : JsonAdapter<BookDto.CopyrightOwner>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "year",
    "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "year")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): BookDto.CopyrightOwner {
    var year: Int? = 0
    var name: kotlin.String? = ""

    var year_set = false
    var name_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so 0 is "year" and 1 is "name"; a repeated
      // key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          year = nullableIntAdapter.fromJson(reader)
          year_set = true
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          name_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var result = BookDto.CopyrightOwner(0, "")
    return BookDto.CopyrightOwner(
        if (year_set) year else result.year,
        if (name_set) name else result.name
    )
  }

  override fun toJson(writer: JsonWriter, value: BookDto.CopyrightOwner?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("year")
    nullableIntAdapter.toJson(writer, value.year)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BookDto.CopyrightOwner)"
}
