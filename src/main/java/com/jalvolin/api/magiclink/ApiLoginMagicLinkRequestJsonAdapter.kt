/*
 * Serializes ApiLoginMagicLinkRequest to and from a JSON object with the required string keys
 * token and magiclink. fromJson matches names by their index in options, keeps the last value of a
 * repeated key and skips unknown keys. It builds the object only after endObject, once both values
 * are known. A null value throws unexpectedNull at that key, and an absent key throws
 * missingProperty. toJson writes token, then magiclink.
 */
package com.jalvolin.api.magiclink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiLoginMagicLinkRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiLoginMagicLinkRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "magiclink")

  /**
   * Shared by both fields, since both are String.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "token",
      )

  /**
   * Example: {"magiclink":"m","token":"t"} is accepted in either key order and yields token t and
   * magiclink m.
   */
  override fun fromJson(reader: JsonReader): ApiLoginMagicLinkRequest {
    reader.beginObject()
    var token: String? = null
    var magiclink: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            token =
                stringAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "token",
                    "token",
                    reader,
                )

        1 ->
            magiclink =
                stringAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "magiclink",
                    "magiclink",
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
    // Token is checked before magiclink, so when both are missing the error names token.
    return ApiLoginMagicLinkRequest(
        token = token ?: throw missingProperty("token", "token", reader),
        magiclink = magiclink ?: throw missingProperty("magiclink", "magiclink", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiLoginMagicLinkRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("magiclink")
    stringAdapter.toJson(writer, value.magiclink)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ApiLoginMagicLinkRequest").append(')') }
}
