/*
 * Converts ContributorsResponse to and from a JSON object with the keys count, _embedded and
 * _links. Each value is handed to a Moshi adapter that is resolved once in the constructor.
 * Reading collects the three fields into nullable locals, in whatever order the keys arrive. The
 * object is built only after the closing brace, so a missing or null key fails the whole parse.
 */
package com.jalvolin.api

import com.jalvolin.api.ContributorsResponse.Embedded
import com.jalvolin.api.ContributorsResponse.PagingLinks
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContributorsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContributorsResponse>() {
  /**
   * Key order here fixes the indices that selectName returns in fromJson: 0 for count, 1 for
   * _embedded and 2 for _links.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("count", "_embedded", "_links")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "count")

  private val embeddedAdapter: JsonAdapter<Embedded> =
      moshi.adapter<Embedded>(Embedded::class.java, emptySet(), "embedded")

  private val pagingLinksAdapter: JsonAdapter<PagingLinks> =
      moshi.adapter<PagingLinks>(PagingLinks::class.java, emptySet(), "pagingLinks")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ContributorsResponse").append(')') }

  override fun fromJson(reader: JsonReader): ContributorsResponse {
      var count: Int? = null
      var embedded: Embedded? = null
      var pagingLinks: PagingLinks? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // An explicit JSON null is rejected here rather than stored, so the null checks after
          // the loop only catch keys that never appeared. A repeated key simply overwrites the
          // earlier value.
          0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          1 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded",
              "_embedded", reader)
          2 -> pagingLinks = pagingLinksAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("pagingLinks", "_links", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Each required field that is absent throws through Util.missingProperty, which names both
      // the Kotlin property and the JSON key. For example, a body holding only count fails on
      // _embedded.
      return ContributorsResponse(
          count = count ?: throw Util.missingProperty("count", "count", reader),
          embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
          pagingLinks = pagingLinks ?: throw Util.missingProperty("pagingLinks", "_links", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value: ContributorsResponse?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Keys are written in the same order as options, and each value is passed to its own field's
      // adapter.
      writer.beginObject()
      writer.name("count")
      intAdapter.toJson(writer, value.count)
      writer.name("_embedded")
      embeddedAdapter.toJson(writer, value.embedded)
      writer.name("_links")
      pagingLinksAdapter.toJson(writer, value.pagingLinks)
      writer.endObject()
  }
}
