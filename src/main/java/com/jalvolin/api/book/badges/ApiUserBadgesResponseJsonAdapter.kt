/*
 * Reads and writes ApiUserBadgesResponse, mapping the underscore-prefixed keys _links and
 * _embedded to the links and embedded properties. The nested wrappers are handled by adapters
 * looked up from Moshi for ApiUserBadgeLinks and Embedded.
 */
package com.jalvolin.api.book.badges

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class ApiUserBadgesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiUserBadgesResponse>() {
  /**
   * Index 0 is _links and 1 is _embedded, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_links", "_embedded")

  private val apiUserBadgeLinksAdapter: JsonAdapter<ApiUserBadgesResponse.ApiUserBadgeLinks> =
      moshi.adapter(ApiUserBadgesResponse.ApiUserBadgeLinks::class.java, emptySet(), "links")

  private val embeddedAdapter: JsonAdapter<ApiUserBadgesResponse.Embedded> =
      moshi.adapter(ApiUserBadgesResponse.Embedded::class.java, emptySet(), "embedded")

  /**
   * 43 = 21 for the prefix + 21 for ApiUserBadgesResponse + 1.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiUserBadgesResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ApiUserBadgesResponse {
    var links: ApiUserBadgesResponse.ApiUserBadgeLinks? = null
    var embedded: ApiUserBadgesResponse.Embedded? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors pass both names, the property links and the JSON key _links, so a failure points
        // at the key the payload actually used.
        0 -> links = apiUserBadgeLinksAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("links", "_links", reader)
        1 -> embedded = embeddedAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("embedded", "_embedded", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiUserBadgesResponse(
        links = links ?: throw Util.missingProperty("links", "_links", reader),
        embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiUserBadgesResponse?) {
    // Only a non-null response can be written; writing a null one needs the adapter wrapped by
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_links")
    apiUserBadgeLinksAdapter.toJson(writer, value_.links)
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value_.embedded)
    writer.endObject()
  }
}
