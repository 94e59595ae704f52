/*
 * Reads and writes ApiBookListResponse.Sort, whose JSON names "sortby" and "sortorder" differ in
 * case from the properties sortBy and sortOrder. Both values are optional strings: a missing key
 * and a JSON null both give null, and no check follows the loop.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName", "RedundantVisibilityModifier")
public class ApiBookListResponse_SortJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiBookListResponse.Sort>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sortby", "sortorder")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sortBy")

  override fun fromJson(reader: JsonReader): ApiBookListResponse.Sort {
    var sortBy: String? = null
    var sortOrder: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // selectName matches names exactly, so a key spelled "sortBy" counts as unknown and is
        // skipped.
        0 -> sortBy = nullableStringAdapter.fromJson(reader)
        1 -> sortOrder = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiBookListResponse.Sort(
        sortBy = sortBy,
        sortOrder = sortOrder
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiBookListResponse.Sort?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sortby")
    // Whether a null value is written as null or dropped together with its name depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.sortBy)
    writer.name("sortorder")
    nullableStringAdapter.toJson(writer, value.sortOrder)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiBookListResponse.Sort)"
}
