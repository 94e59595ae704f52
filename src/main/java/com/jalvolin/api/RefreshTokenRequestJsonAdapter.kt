/*
 * Converts RefreshTokenRequest to and from JSON with the lowercase key refreshtoken standing for
 * the refreshToken property. fromJson walks the object once, keeps the last refreshtoken value it
 * sees, and skips everything else. It then requires that a value was found. toJson mirrors this
 * with one field.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RefreshTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenRequest>()
    {
  /**
   * Name matching is exact, so a key spelled refreshToken falls into the -1 branch and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("refreshtoken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "refreshToken")

  public override fun fromJson(reader: JsonReader): RefreshTokenRequest {
    var refreshToken: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // Because exact matching skips a camel-case key, a body using refreshToken ends with this
        // variable still null and fails the later check.
        0 -> refreshToken = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("refreshToken", "refreshtoken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipped values may be objects or arrays; skipValue consumes the whole subtree.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object or one with only unknown keys throws here rather than building a request
    // with a null token.
    if (refreshToken == null) {
      throw Util.missingProperty("refreshToken", "refreshtoken", reader)
    }
    return RefreshTokenRequest(
        refreshToken = refreshToken
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RefreshTokenRequest?) {
      // A null argument throws; to emit JSON null the adapter must be wrapped with nullSafe.
      if (value_ != null) {

    writer.beginObject()
    writer.name("refreshtoken")
    this.stringAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
    return
  }
          else {
              throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
      }

  public override fun toString(): String = "GeneratedJsonAdapter(RefreshTokenRequest)"
}
