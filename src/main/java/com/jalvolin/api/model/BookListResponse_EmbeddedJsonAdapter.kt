/*
 * Reads and writes the embedded part of a book list, an object with one required key, books, which
 * is parsed as a list of ApiBookLite through a parameterized list adapter from Moshi. Unknown keys
 * are skipped on read, and the list is written back under the same key.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BookListResponse_EmbeddedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BookListResponse.Embedded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("books")

  private val listOfApiBookLiteAdapter: JsonAdapter<List<ApiBookLite>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiBookLite::class.java), emptySet(),
      "books")

  override fun fromJson(reader: JsonReader): BookListResponse.Embedded {
    var books: List<ApiBookLite>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for books throws here, while an absent key throws missingProperty at
        // construction; a repeated key keeps its last value.
        0 -> books = listOfApiBookLiteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("books",
            "books", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BookListResponse.Embedded(
        books = books ?: throw Util.missingProperty("books", "books", reader)
    )
  }

  /**
   * A null value throws rather than being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: BookListResponse.Embedded?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("books")
    listOfApiBookLiteAdapter.toJson(writer, value_.books)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BookListResponse.Embedded)"
}
