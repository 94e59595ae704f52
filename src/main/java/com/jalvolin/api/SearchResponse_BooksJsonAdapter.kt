/*
 * Converts a JSON book search result to and from SearchResponse.Books, which has six required
 * members: count, the capped flag, sort, filter, _links and _embedded. Each member is handled by
 * an adapter fetched from the Moshi instance once, in the constructor, and reused on every call.
 * Reading accepts keys in any order, skips unknown keys, and fails if a known key holds null or is
 * absent. Writing emits all six keys in a fixed order.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchResponse_BooksJsonAdapter(moshi: Moshi) :
  JsonAdapter<SearchResponse.Books>() {
  /**
   * selectName matches exactly and case-sensitively against these JSON names, and each name's
   * position is the index that the branches in fromJson test, so reordering this list would send
   * values to the wrong fields. For example, a key spelled "isCapped" returns -1, is skipped, and
   * the read then fails with a missing-property error for isCapped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "iscapped", "sort",
      "filter", "_links", "_embedded")

  /**
   * If no adapter is registered for a type, moshi.adapter throws here, so the failure appears when
   * this adapter is built rather than on the first parse.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isCapped")

  private val sortAdapter: JsonAdapter<SearchResponse.Sort> =
      moshi.adapter(SearchResponse.Sort::class.java, emptySet(), "sort")

  private val filterAdapter: JsonAdapter<SearchResponse.Filter> =
      moshi.adapter(SearchResponse.Filter::class.java, emptySet(), "filter")

  private val linksAdapter: JsonAdapter<SearchResponse.Links> =
      moshi.adapter(SearchResponse.Links::class.java, emptySet(), "links")

  private val embeddedBooksAdapter: JsonAdapter<SearchResponse.EmbeddedBooks> =
      moshi.adapter(SearchResponse.EmbeddedBooks::class.java, emptySet(), "embedded")

  override fun fromJson(reader: JsonReader): SearchResponse.Books {
    reader.beginObject()
    // A null field means the key has not been seen yet. A repeated key overwrites the earlier
    // value, so the last occurrence wins.
    var count: Int? = null
    var isCapped: Boolean? = null
    var sort: SearchResponse.Sort? = null
    var filter: SearchResponse.Filter? = null
    var links: SearchResponse.Links? = null
    var embedded: SearchResponse.EmbeddedBooks? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        1 -> isCapped = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCapped",
            "iscapped", reader)
        2 -> sort = sortAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort",
            reader)
        3 -> filter = filterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filter", "filter",
            reader)
        4 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links",
            reader)
        5 -> embedded = embeddedBooksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded",
            "_embedded", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after the whole object has been consumed. A key that is absent is
    // reported through missingProperty, while a key present with a null value was already rejected
    // inside the loop by unexpectedNull.
    return SearchResponse.Books(
        count = count ?: throw Util.missingProperty("count", "count", reader),
        isCapped = isCapped ?: throw Util.missingProperty("isCapped", "iscapped", reader),
        sort = sort ?: throw Util.missingProperty("sort", "sort", reader),
        filter = filter ?: throw Util.missingProperty("filter", "filter", reader),
        links = links ?: throw Util.missingProperty("links", "_links", reader),
        embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchResponse.Books?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("iscapped")
    booleanAdapter.toJson(writer, value.isCapped)
    writer.name("sort")
    sortAdapter.toJson(writer, value.sort)
    writer.name("filter")
    filterAdapter.toJson(writer, value.filter)
    writer.name("_links")
    linksAdapter.toJson(writer, value.links)
    writer.name("_embedded")
    embeddedBooksAdapter.toJson(writer, value.embedded)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchResponse.Books)"
}
