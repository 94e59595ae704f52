/*
 * Reads and writes ApiTokenResponse as a JSON object with the keys refreshtoken and token, both
 * required non-null strings. fromJson walks the object one name at a time and matches each name to
 * its index in options. If a key repeats, the last value seen is kept, and any other key is
 * skipped along with its value. It fails if either key is missing or null, so a response without
 * both tokens never produces an instance. toJson writes both keys in a fixed order through the
 * same string adapter.
 */
package com.jalvolin.api.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiTokenResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiTokenResponse>() {
  /**
   * Indexes 0 and 1 here must match the when branches in fromJson; reordering one without the
   * other swaps the two tokens.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("refreshtoken", "token")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "refreshToken",
      )

  override fun fromJson(reader: JsonReader): ApiTokenResponse {
    reader.beginObject()
    var refreshToken: String? = null
    var authToken: String? = null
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
            authToken =
                stringAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "authToken",
                    "token",
                    reader,
                )

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before presence is checked, so a missing key is reported only
    // after the whole object has been read.
    reader.endObject()
    return ApiTokenResponse(
        refreshToken = refreshToken ?: throw missingProperty("refreshToken", "refreshtoken", reader),
        authToken = authToken ?: throw missingProperty("authToken", "token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiTokenResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refreshtoken")
    stringAdapter.toJson(writer, value.refreshToken)
    writer.name("token")
    stringAdapter.toJson(writer, value.authToken)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiTokenResponse").append(')') }
}
