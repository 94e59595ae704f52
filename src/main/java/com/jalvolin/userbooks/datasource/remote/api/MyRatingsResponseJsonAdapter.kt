/*
 * Reads and writes MyRatingsResponse as a JSON object with the keys "count", "_links" and
 * "_embedded". Each value goes to its own Moshi adapter, and the _embedded adapter reads the
 * ApiBookRating list below it. Reading takes the keys in any order, skips unknown ones, and throws
 * when any of the three is absent or null. Writing emits them in the order count, _links,
 * _embedded.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.userbooks.api.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MyRatingsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MyRatingsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "_links", "_embedded")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(),
      "links")

  /**
   * Moshi resolves this to the adapter for the annotated Embedded class, so parse errors in the
   * nested list surface from inside this fromJson call.
   */
  private val embeddedAdapter: JsonAdapter<MyRatingsResponse.Embedded> =
      moshi.adapter(MyRatingsResponse.Embedded::class.java, emptySet(), "embedded")

  override fun fromJson(reader: JsonReader): MyRatingsResponse {
    var count: Int? = null
    var links: Links? = null
    var embedded: MyRatingsResponse.Embedded? = null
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
          // skipName alone would leave the reader in front of the value. skipValue must follow so
          // that a whole unknown object or array is passed before the next selectName.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MyRatingsResponse(
        count = count ?: throw Util.missingProperty("count", "count", reader),
        links = links ?: throw Util.missingProperty("links", "_links", reader),
        embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MyRatingsResponse?) {
    // To write a null, wrap this adapter with nullSafe(), which handles the null before this
    // method is reached.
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
   * 39 is the 21 + 17 + 1 characters appended.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MyRatingsResponse").append(')') }
}
