/*
 * Maps LoginRequest to a two-field JSON object and back. The email property is read from and
 * written to the key username. The password uses the same key name as its property. Both fields
 * are required, so parsing succeeds only when each appears with a non-null string.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginRequest>()
    {
  /**
   * The order here fixes the indices: username is 0 and password is 1, matching the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "password")

  /**
   * This one string adapter serves both fields; the email label only affects error text.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

  public override fun fromJson(reader: JsonReader): LoginRequest {
    var email: String? = null
    var password: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // The error names email and username so a bad payload can be traced to the mismatched key.
        0 -> email = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("email", "username", reader)
        1 -> password = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("password", "password", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Any key besides the two listed is dropped without affecting the result.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in this order, so input with neither key reports missing email first.
    if (email == null) {
      throw Util.missingProperty("email", "username", reader)
    }
    if (password == null) {
      throw Util.missingProperty("password", "password", reader)
    }
    return LoginRequest(
        email = email,
        password = password
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoginRequest?) {
      if (value_ != null) {

    // Fields are always written username first, then password, whatever order they were read in.
    writer.beginObject()
    writer.name("username")
    this.stringAdapter.toJson(writer, value_.email)
    writer.name("password")
    this.stringAdapter.toJson(writer, value_.password)
    writer.endObject()
    return
  }
          else {
              // Passing null throws rather than emitting a JSON null.
              throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
      }

  public override fun toString(): String = "GeneratedJsonAdapter(LoginRequest)"
}
