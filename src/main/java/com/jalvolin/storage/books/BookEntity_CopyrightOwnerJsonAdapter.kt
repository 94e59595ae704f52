package com.jalvolin.storage.books

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNCHECKED_CAST", "SpreadOperator", "LocalVariableName")
class BookEntity_CopyrightOwnerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BookEntity.CopyrightOwner>() {
  private val options: JsonReader.Options = JsonReader.Options.of("year", "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "year")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("BookEntity.CopyrightOwner").append(')') }

  override fun fromJson(reader: JsonReader): BookEntity.CopyrightOwner {
    var year: Int? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> year = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("year", "year", reader)
        // An explicit null and an absent name both produce a null name, so the two cases cannot be
        // told apart after reading.
        1 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Building the object after endObject means a missing year is reported through missingProperty
    // at the end of the object, with the reader passed along for context.
    return BookEntity.CopyrightOwner(
        year = year ?: throw Util.missingProperty("year", "year", reader),
        name = name
    )
  }

  override fun toJson(writer: JsonWriter, value_: BookEntity.CopyrightOwner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("year")
    intAdapter.toJson(writer, value_.year)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
