/*
 * Reads and writes the self and books links of the user-badges response, using one Link adapter
 * from Moshi for both keys. Both links are required. An explicit null throws while reading, and an
 * absent key throws when the object is built.
 */
package com.jalvolin.api.book.badges

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import com.jalvolin.domainmodels.Link

internal class ApiUserBadgesResponse_ApiUserBadgeLinksJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiUserBadgesResponse.ApiUserBadgeLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self", "books")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

  /**
   * 61 = 21 for the prefix + 39 for ApiUserBadgesResponse.ApiUserBadgeLinks + 1.
   */
  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("ApiUserBadgesResponse.ApiUserBadgeLinks").append(')') }

  public override fun fromJson(reader: JsonReader): ApiUserBadgesResponse.ApiUserBadgeLinks {
    var self: Link? = null
    var books: Link? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The same linkAdapter reads both keys, so any change to how Link is parsed affects self
        // and books alike.
        0 -> self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
        1 -> books = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("books", "books",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiUserBadgesResponse.ApiUserBadgeLinks(
        self = self ?: throw Util.missingProperty("self", "self", reader),
        books = books ?: throw Util.missingProperty("books", "books", reader)
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: ApiUserBadgesResponse.ApiUserBadgeLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in the order self then books, whatever order they were read in.
    writer.beginObject()
    writer.name("self")
    linkAdapter.toJson(writer, value_.self)
    writer.name("books")
    linkAdapter.toJson(writer, value_.books)
    writer.endObject()
  }
}
