/*
 * Converts ApiBookListResponse.Page to and from a JSON object with integer fields "offset" and
 * "limit", both read and written through one Int adapter. Both are required: fromJson rejects a
 * JSON null as soon as it is read and a missing key only after the object is closed. A repeated
 * key keeps its last value.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName", "RedundantVisibilityModifier")
public class ApiBookListResponse_PageJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiBookListResponse.Page>() {
  private val options: JsonReader.Options = JsonReader.Options.of("offset", "limit")

  /**
   * Registered under the name offset but also used for limit, since both fields share the Int
   * type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "offset")

  override fun fromJson(reader: JsonReader): ApiBookListResponse.Page {
    var offset: Int? = null
    var limit: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
            reader)
        1 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"offset": 20} alone passes the loop but throws missingProperty for limit here.
    return ApiBookListResponse.Page(
        offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiBookListResponse.Page?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    intAdapter.toJson(writer, value.offset)
    writer.name("limit")
    intAdapter.toJson(writer, value.limit)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiBookListResponse.Page)"
}
