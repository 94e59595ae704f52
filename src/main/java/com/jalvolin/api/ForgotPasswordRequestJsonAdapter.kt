/*
 * Converts ForgotPasswordRequest to and from a JSON object with one string field, email. fromJson
 * matches names against a prebuilt options table and collects the value. It builds the request
 * only after the object closes. toJson writes the single field back out.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ForgotPasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ForgotPasswordRequest>()
    {
  /**
   * selectName returns 0 for the key email and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

  public override fun fromJson(reader: JsonReader): ForgotPasswordRequest
      {var email: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null here throws at once; if email appears twice, the later value overwrites the
        // earlier one.
        0 -> email = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("email", "email", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key, so extra
          // fields are ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is reached when the object closed without an email key; for example, input {} throws
    // here.
    if (email == null) {
      throw Util.missingProperty("email", "email", reader)
    }
    return ForgotPasswordRequest(
        email = email
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ForgotPasswordRequest?) {
      // A null request throws instead of producing JSON null; callers needing null output must
      // wrap the adapter with nullSafe.
      if (value_ != null)
      {

    writer.beginObject()
    writer.name("email")
    this.stringAdapter.toJson(writer, value_.email)
    writer.endObject()
    return
  }
          else {
              throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
      }

  public override fun toString(): String = "GeneratedJsonAdapter(ForgotPasswordRequest)"
}
