/*
 * Reads and writes FinishedBooksResponse as a JSON object with count, _links and _embedded. It
 * hands _links to the Links adapter and _embedded to the adapter Moshi supplies for
 * FinishedBooksResponse.Embedded, which then decodes the books list. All three properties are
 * required and have no defaults. For that reason fromJson calls the primary constructor only after
 * each name has been seen with a non-null value. toJson writes the three names in the same order
 * as the options list.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.userbooks.api.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FinishedBooksResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FinishedBooksResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "_links", "_embedded")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  /**
   * The third argument is the Kotlin property name links, not the JSON key _links.
   */
  private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(),
      "links")

  private val embeddedAdapter: JsonAdapter<FinishedBooksResponse.Embedded> =
          moshi.adapter(FinishedBooksResponse.Embedded::class.java, emptySet(), "embedded")

  override fun fromJson(reader: JsonReader): FinishedBooksResponse {
    var count: Int? = null
    var links: Links? = null
    var embedded: FinishedBooksResponse.Embedded? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
        1 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links",
            reader)
        // Unexpected-null errors name both the property and its JSON key, for example embedded and
        // _embedded.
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
    // The three checks run in order, so a body missing both count and _links reports count.
    return FinishedBooksResponse(
        count = count ?: throw Util.missingProperty("count", "count", reader),
        links = links ?: throw Util.missingProperty("links", "_links", reader),
        embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FinishedBooksResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("_links")
    linksAdapter.toJson(writer, value.links)
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value.embedded)
    writer.endObject()
  }

  /**
   * 43 is 21 prefix characters plus 21 for the type name plus 1.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FinishedBooksResponse").append(')') }
}
