/*
 * Reads and writes the links object of a preview license. Its single required key, "self", holds a
 * Link converted by an adapter from the Moshi instance.
 */
package com.jalvolin.api.book.license

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.jalvolin.domainmodels.Link

class ApiPreviewLicense_LinksJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiPreviewLicense.Links>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(),
      "self")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiPreviewLicense.Links").append(')') }

  override fun fromJson(reader: JsonReader): ApiPreviewLicense.Links {
    var self: Link? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for self throws unexpectedNull at once, and an absent key is caught after
        // the loop by missingProperty. Either case stops parsing with an exception.
        0 -> self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiPreviewLicense.Links(
        self = self ?: throw Util.missingProperty("self", "self", reader)
    )
  }

  /**
   * A null value throws, so callers that may pass null need the nullSafe wrapper, which writes the
   * null itself.
   */
  override fun toJson(writer: JsonWriter, value: ApiPreviewLicense.Links?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("self")
    linkAdapter.toJson(writer, value.self)
    writer.endObject()
  }
}
