/*
 * Serializes MagicTokenLoginRequest as a JSON object with a single magictoken string. On input it
 * ignores other keys. It throws when the token is null or absent, then constructs the request from
 * the collected value. On output it writes exactly one name-value pair.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MagicTokenLoginRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<MagicTokenLoginRequest>(){
  private val options: JsonReader.Options = JsonReader.Options.of("magictoken")

  /**
   * The magicToken label appears only in error messages; the key written is magictoken from the
   * options table.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "magicToken")

  public override fun fromJson(reader: JsonReader): MagicTokenLoginRequest {
    var magicToken: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A present but null token is rejected here, separately from the absent-key case checked
        // after the loop.
        0 -> magicToken = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("magicToken", "magictoken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skip calls are needed; skipping only the name would leave its value to be misread
          // as the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {"other":1}, the loop skips the only key and this check throws missingProperty.
    if (magicToken == null) {
      throw Util.missingProperty("magicToken", "magictoken", reader)
    }
    return MagicTokenLoginRequest(
        magicToken = magicToken
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MagicTokenLoginRequest?) {
      // Only non-null requests can be written; null throws NullPointerException.
      if (value_ != null) {

    writer.beginObject()
    writer.name("magictoken")
    this.stringAdapter.toJson(writer, value_.magicToken)
    writer.endObject()
    return
  }
          else {
              throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
      }

  public override fun toString(): String = "GeneratedJsonAdapter(MagicTokenLoginRequest)"
}
