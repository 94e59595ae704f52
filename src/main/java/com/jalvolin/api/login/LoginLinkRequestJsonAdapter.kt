/*
 * Converts LoginLinkRequest to and from a JSON object whose only required key is email. fromJson
 * loops over the object's names and stores the email string when the name matches. Every other
 * name is skipped together with its value, and the call fails if email never appeared. toJson
 * rejects a null value and writes the single email key.
 */
package com.jalvolin.api.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LoginLinkRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginLinkRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "email",
      )

  /**
   * Example: {"email":"a@b","x":1} yields email a@b and skips x; {"email":null} throws
   * unexpectedNull, while {} throws missingProperty after endObject.
   */
  override fun fromJson(reader: JsonReader): LoginLinkRequest {
    reader.beginObject()
    var email: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            email =
                stringAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "email",
                    "email",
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
    return LoginLinkRequest(
        email = email ?: throw missingProperty("email", "email", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LoginLinkRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LoginLinkRequest").append(')') }
}
