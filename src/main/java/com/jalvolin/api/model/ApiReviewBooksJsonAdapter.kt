/*
 * Converts ApiReviewBooks to and from JSON. It handles count itself and hands the _embedded and
 * _links objects to the adapters Moshi supplies for the nested classes. fromJson collects the
 * three values in one pass, skips unknown keys, and throws if any of them is null or missing.
 * toJson writes count, _embedded and _links in that order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReviewBooksJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReviewBooks>() {
  /**
   * The indices 0, 1 and 2 from selectName match the when branches in fromJson, so the two must
   * change together.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("count", "_embedded", "_links")

  /**
   * For a JSON null, the elvis check in fromJson turns the result into an unexpectedNull error
   * rather than 0.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  private val embeddedAdapter: JsonAdapter<ApiReviewBooks.Embedded> =
      moshi.adapter(ApiReviewBooks.Embedded::class.java, emptySet(), "embedded")

  private val linksAdapter: JsonAdapter<ApiReviewBooks.Links> =
      moshi.adapter(ApiReviewBooks.Links::class.java, emptySet(), "links")

  /**
   * Each branch throws at once for a present null, naming both the Kotlin property and the JSON
   * key, such as embedded and _embedded. Absence is caught only after endObject, while the
   * constructor arguments are built.
   */
  override fun fromJson(reader: JsonReader): ApiReviewBooks? {
    var count: Int? = null
    var embedded: ApiReviewBooks.Embedded? = null
    var links: ApiReviewBooks.Links? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        1 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded",
            "_embedded", reader)
        2 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiReviewBooks(
        count = count ?: throw Util.missingProperty("count", "count", reader),
        embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
        links = links ?: throw Util.missingProperty("links", "_links", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiReviewBooks?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value.embedded)
    writer.name("_links")
    linksAdapter.toJson(writer, value.links)
    writer.endObject()
  }

  /**
   * The capacity 36 is 21 for the prefix, 14 for ApiReviewBooks and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ApiReviewBooks").append(')') }
}
