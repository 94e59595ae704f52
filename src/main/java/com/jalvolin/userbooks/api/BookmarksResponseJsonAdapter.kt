/*
 * Converts BookmarksResponse to and from a JSON object with the keys "count", "_links" and
 * "_embedded". Each value goes through an adapter fetched from Moshi once in the constructor.
 * fromJson accepts the keys in any order, skips unknown ones and then builds the response. toJson
 * writes all three keys in a fixed order.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BookmarksResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BookmarksResponse>() {
  /**
   * The position of each name sets the index that selectName returns below: 0 for "count", 1 for
   * "_links" and 2 for "_embedded".
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "count", "_links", "_embedded")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter(Links::class.java,
      emptySet(), "links")

  private val embeddedAdapter: JsonAdapter<BookmarksResponse.Embedded> =
      moshi.adapter(BookmarksResponse.Embedded::class.java, emptySet(), "embedded")

  override fun fromJson(reader: JsonReader): BookmarksResponse {
    var count: Int? = null
    var links: Links? = null
    var embedded: BookmarksResponse.Embedded? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for count fails here as an unexpected null. An absent count fails
        // later, as a missing property.
        0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        // Null is accepted here, so both "_links": null and an absent "_links" leave links null.
        1 -> links = nullableLinksAdapter.fromJson(reader)
        2 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded",
            "_embedded", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each variable holds the last value read, so a key that appears twice keeps its final
    // occurrence.
    return BookmarksResponse(
        count = count ?: throw Util.missingProperty("count", "count", reader),
        links = links,
        embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BookmarksResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("_links")
    nullableLinksAdapter.toJson(writer, value_.links)
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value_.embedded)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BookmarksResponse").append(')') }
}
