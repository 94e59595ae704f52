package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Book_CopyrightOwnerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Book.CopyrightOwner>() {
  private val options: JsonReader.Options = JsonReader.Options.of("year", "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "year")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): Book.CopyrightOwner {
    reader.beginObject()
    var year: Int? = null
    var name: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for year throws here, which is separate from the missing-key check
        // after the loop.
        0 -> year = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("year", "year", reader)
        // A null name and an absent name both leave this local null, so the built object can't
        // tell the two apart.
        1 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Book.CopyrightOwner(
        year = year ?: throw Util.missingProperty("year", "year", reader),
        name = name
    )
  }

  override fun toJson(writer: JsonWriter, value_: Book.CopyrightOwner?) {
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

  /**
   * 41 is the exact length of the result: a 21-character prefix, the 19-character type name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("Book.CopyrightOwner").append(')') }
}
