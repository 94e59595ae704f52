/*
 * Converts ApiToken to and from a JSON object with the required keys refreshtoken, token and
 * _links. Both strings go through one shared string adapter. The _links value is handed whole to a
 * Links adapter obtained from the Moshi instance, so that adapter defines its inner format.
 * fromJson fills each field by the name's index in options, skips unknown keys, and checks that
 * all keys are present only after the object closes. toJson writes the three keys in that same
 * order.
 */
package com.jalvolin.api.magiclink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiTokenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("refreshtoken", "token", "_links")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "refreshToken",
      )

  /**
   * Resolved at construction, so the Moshi instance must already be able to supply an adapter for
   * Links.
   */
  private val linksAdapter: JsonAdapter<Links> =
      moshi.adapter(
          Links::class.java,
          emptySet(),
          "links",
      )

  override fun fromJson(reader: JsonReader): ApiToken {
    reader.beginObject()
    var refreshToken: String? = null
    var token: String? = null
    var links: Links? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            refreshToken =
                stringAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "refreshToken",
                    "refreshtoken",
                    reader,
                )

        1 ->
            token =
                stringAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "token",
                    "token",
                    reader,
                )

        // _links must be present and non-null; its contents are parsed entirely by linksAdapter.
        2 ->
            links =
                linksAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "links",
                    "_links",
                    reader,
                )

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in field order, so when several keys are missing the one reported first is
    // refreshtoken.
    return ApiToken(
        refreshToken = refreshToken ?: throw missingProperty("refreshToken", "refreshtoken", reader),
        token = token ?: throw missingProperty("token", "token", reader),
        links = links ?: throw missingProperty("links", "_links", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiToken?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refreshtoken")
    stringAdapter.toJson(writer, value.refreshToken)
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("_links")
    linksAdapter.toJson(writer, value.links)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ApiToken").append(')') }
}
