/*
 * Converts the _embedded object of a book search result, which has a single required "books"
 * array, to and from SearchResponse.EmbeddedBooks. The array is read and written by a list adapter
 * resolved once from Moshi. Other keys are skipped, and a null or missing "books" key fails the
 * read.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiBookLite
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchResponse_EmbeddedBooksJsonAdapter(moshi: Moshi) :
  JsonAdapter<SearchResponse.EmbeddedBooks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("books")

  /**
   * The parameterized List type makes Moshi build a list adapter that decodes each element with
   * the ApiBookLite adapter. An empty array yields an empty list, which passes the null checks
   * below.
   */
  private val listOfApiBookLiteAdapter: JsonAdapter<List<ApiBookLite>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiBookLite::class.java), emptySet(),
      "books")

  override fun fromJson(reader: JsonReader): SearchResponse.EmbeddedBooks {
    reader.beginObject()
    var books: List<ApiBookLite>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> books = listOfApiBookLiteAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("books", "books", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A present but empty books array is accepted. Only an absent key reaches missingProperty
    // here.
    return SearchResponse.EmbeddedBooks(
        books = books ?: throw Util.missingProperty("books", "books", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchResponse.EmbeddedBooks?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("books")
    listOfApiBookLiteAdapter.toJson(writer, value.books)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchResponse.EmbeddedBooks)"
}
