/*
 * Reads and writes Sort as a JSON object with the lowercase keys "sortby" and "sortorder", both
 * nullable strings handled by one shared adapter. No key is required, so there is no bitmask or
 * constructor lookup. An absent key and an explicit JSON null both leave the field null.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiContributorsCollectionResponse_SortJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiContributorsCollectionResponse.Sort>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sortby", "sortorder")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sortBy")

  override fun toString(): String = "GeneratedJsonAdapter(ApiContributorsCollectionResponse.Sort)"

  override fun fromJson(reader: JsonReader): ApiContributorsCollectionResponse.Sort {
    var sortBy: String? = null
    var sortOrder: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        // A repeated key replaces the earlier value, because each match simply assigns again.
        0 -> sortBy = nullableStringAdapter.fromJson(reader)

        1 -> sortOrder = nullableStringAdapter.fromJson(reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiContributorsCollectionResponse.Sort(
      sortBy = sortBy,
      sortOrder = sortOrder,
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiContributorsCollectionResponse.Sort?) {
    // Only the Sort value itself must be non-null; its fields may be null and are written through
    // the nullable adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("sortby")
    nullableStringAdapter.toJson(writer, value.sortBy)
    writer.name("sortorder")
    nullableStringAdapter.toJson(writer, value.sortOrder)
    writer.endObject()
  }
}
