/*
 * Reads and writes SearchResponse.SearchEmbedded as an object with three optional sections: books,
 * authors and narrators. books goes through an adapter for SearchResponse.Books. authors and
 * narrators share one adapter because both hold SearchResponse.Contributors. A section that is
 * missing or null stays null, and unrecognised keys are skipped together with their values.
 * Writing emits the three names in a fixed order and passes each value, possibly null, to its
 * adapter.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchResponse_SearchEmbeddedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResponse.SearchEmbedded>() {
  /**
   * The indexes 0 to 2 in this list select the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("books", "authors", "narrators")

  private val nullableBooksAdapter: JsonAdapter<SearchResponse.Books?> =
      moshi.adapter(SearchResponse.Books::class.java, emptySet(), "books")

  /**
   * This one instance is used for both the authors and narrators keys.
   */
  private val nullableContributorsAdapter: JsonAdapter<SearchResponse.Contributors?> =
      moshi.adapter(SearchResponse.Contributors::class.java, emptySet(), "authors")

  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("SearchResponse.SearchEmbedded").append(')')
  }

  override fun fromJson(reader: JsonReader): SearchResponse.SearchEmbedded {
    var books: SearchResponse.Books? = null
    var authors: SearchResponse.Contributors? = null
    var narrators: SearchResponse.Contributors? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value overwrites the earlier one.
        0 -> books = nullableBooksAdapter.fromJson(reader)
        1 -> authors = nullableContributorsAdapter.fromJson(reader)
        2 -> narrators = nullableContributorsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any section that did not appear comes through as null, so {"books":{...}} yields authors and
    // narrators both null.
    return SearchResponse.SearchEmbedded(
        books = books,
        authors = authors,
        narrators = narrators
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchResponse.SearchEmbedded?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("books")
    // Whether a null section keeps its name in the output depends on the writer's serializeNulls
    // setting, not on this adapter.
    nullableBooksAdapter.toJson(writer, value.books)
    writer.name("authors")
    nullableContributorsAdapter.toJson(writer, value.authors)
    writer.name("narrators")
    nullableContributorsAdapter.toJson(writer, value.narrators)
    writer.endObject()
  }
}
