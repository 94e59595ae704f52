/*
 * Reads and writes GoogleLoginRequest as a JSON object whose only field is idtoken. The Kotlin
 * property googleIdToken is mapped to that shorter key in both directions. Parsing accumulates the
 * value while scanning names, then checks for it after endObject.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GoogleLoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleLoginRequest>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("idtoken")

  /**
   * The third argument labels this property in adapter error messages; it does not change the JSON
   * key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "googleIdToken")

  public override fun fromJson(reader: JsonReader): GoogleLoginRequest {
    var googleIdToken: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // Error messages name both the property and the JSON key, so {"idtoken":null} reports
        // googleIdToken and idtoken.
        0 -> googleIdToken = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("googleIdToken", "idtoken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys such as a stray "name" field are consumed whole, nested values included,
          // so parsing continues.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key check runs only after endObject, so a key placed anywhere in the object
    // still counts.
    if (googleIdToken == null) {
      throw Util.missingProperty("googleIdToken", "idtoken", reader)
    }
    return GoogleLoginRequest(
        googleIdToken = googleIdToken
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GoogleLoginRequest?) {
      // Writing null is not supported here; a null value throws NullPointerException.
      if (value_ != null) {

    writer.beginObject()
    writer.name("idtoken")
    this.stringAdapter.toJson(writer, value_.googleIdToken)
    writer.endObject()
    return
  }
          else {
              throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
      }

  public override fun toString(): String = "GeneratedJsonAdapter(GoogleLoginRequest)"
}
