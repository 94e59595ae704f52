/*
 * Reads and writes MyNarrationRatingsResponse as a JSON object with the keys "count", "_links" and
 * "_embedded", and hands each value to its own Moshi adapter. The _embedded adapter in turn reads
 * the ratings list. When reading, keys may come in any order and unknown ones are skipped, but all
 * three must be present and non-null or reading throws. Writing always emits the three keys in
 * that fixed order.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.userbooks.api.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MyNarrationRatingsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MyNarrationRatingsResponse>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is count, 1 is _links and 2
   * is _embedded.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "_links", "_embedded")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(),
      "links")

  private val embeddedAdapter: JsonAdapter<MyNarrationRatingsResponse.Embedded> =
      moshi.adapter(MyNarrationRatingsResponse.Embedded::class.java, emptySet(), "embedded")

  /**
   * Values go into nullable locals first, so a missing key can be detected after the loop. For an
   * object with only "count": 3, links stays null, and missingProperty reports "_links" before
   * embedded is checked.
   */
  override fun fromJson(reader: JsonReader): MyNarrationRatingsResponse {
    var count: Int? = null
    var links: Links? = null
    var embedded: MyNarrationRatingsResponse.Embedded? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
        1 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links",
            reader)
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
    return MyNarrationRatingsResponse(
        count = count ?: throw Util.missingProperty("count", "count", reader),
        links = links ?: throw Util.missingProperty("links", "_links", reader),
        embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MyNarrationRatingsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("_links")
    linksAdapter.toJson(writer, value_.links)
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value_.embedded)
    writer.endObject()
  }

  /**
   * 48 is the 21 + 26 + 1 characters appended.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("MyNarrationRatingsResponse").append(')') }
}
