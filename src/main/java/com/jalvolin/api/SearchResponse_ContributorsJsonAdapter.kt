/*
 * Converts a JSON contributor search result to and from SearchResponse.Contributors, which has
 * four required members: count, the capped flag, _links and _embedded. It follows the same pattern
 * as the book result adapter, minus sort and filter: adapters are resolved once per instance, keys
 * may arrive in any order, unknown keys are skipped, and a null or absent known key stops the read
 * with an exception.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchResponse_ContributorsJsonAdapter(moshi: Moshi) :
  JsonAdapter<SearchResponse.Contributors>() {
  /**
   * The indices 0 to 3 from selectName follow this order. The JSON names "iscapped", "_links" and
   * "_embedded" differ from the property names that appear in error messages.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "iscapped", "_links",
      "_embedded")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isCapped")

  /**
   * The Links type and its lookup are the same as in the book result adapter, so both results
   * share one link shape.
   */
  private val linksAdapter: JsonAdapter<SearchResponse.Links> =
      moshi.adapter(SearchResponse.Links::class.java, emptySet(), "links")

  private val embeddedContributorsAdapter: JsonAdapter<SearchResponse.EmbeddedContributors> =
      moshi.adapter(SearchResponse.EmbeddedContributors::class.java, emptySet(), "embedded")

  override fun fromJson(reader: JsonReader): SearchResponse.Contributors {
    reader.beginObject()
    var count: Int? = null
    var isCapped: Boolean? = null
    var links: SearchResponse.Links? = null
    var embedded: SearchResponse.EmbeddedContributors? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        1 -> isCapped = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCapped",
            "iscapped", reader)
        2 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links",
            reader)
        // Only this branch differs from the book result. The embedded object is decoded as
        // EmbeddedContributors, so a book-shaped _embedded object fails inside that nested
        // adapter.
        3 -> embedded = embeddedContributorsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("embedded", "_embedded", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchResponse.Contributors(
        count = count ?: throw Util.missingProperty("count", "count", reader),
        isCapped = isCapped ?: throw Util.missingProperty("isCapped", "iscapped", reader),
        links = links ?: throw Util.missingProperty("links", "_links", reader),
        embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
    )
  }

  /**
   * Null is refused instead of being written as JSON null. A caller that needs nullable output
   * must wrap the adapter with nullSafe(), as the message says.
   */
  override fun toJson(writer: JsonWriter, value: SearchResponse.Contributors?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("iscapped")
    booleanAdapter.toJson(writer, value.isCapped)
    writer.name("_links")
    linksAdapter.toJson(writer, value.links)
    writer.name("_embedded")
    embeddedContributorsAdapter.toJson(writer, value.embedded)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchResponse.Contributors)"
}
