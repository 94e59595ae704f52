/*
 * Reads and writes ApiProfile.Icon as a JSON object with one string key, "id", and ignores any
 * other keys on input. fromJson fails if "id" is absent or null. toJson rejects a null Icon unless
 * the adapter is wrapped with nullSafe().
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiProfile_IconJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiProfile.Icon>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * 37 matches the label length: 21 for the prefix, 15 for ApiProfile.Icon and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiProfile.Icon").append(')') }

  public override fun fromJson(reader: JsonReader): ApiProfile.Icon {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // This id is read as a string, unlike the integer id of ApiProfile.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiProfile.Icon(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ApiProfile.Icon?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
