/*
 * Reads and writes one search aggregation as JSON for Moshi: a display name, a key and a list of
 * buckets. A bucket-list adapter taken from the Moshi instance handles the list. All three
 * properties are required, so fromJson gathers them into nullable locals while scanning the keys
 * and fails if any is still null at the end.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiSearchResponse_ApiAggregationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiSearchResponse.ApiAggregation>() {
  /**
   * The order of names here produces the 0, 1 and 2 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("displayname", "key", "buckets")

  /**
   * A single String adapter serves both the displayname and the key values.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "displayName")

  private val listOfApiBucketAdapter: JsonAdapter<List<ApiSearchResponse.ApiBucket>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiSearchResponse.ApiBucket::class.java),
      emptySet(), "buckets")

  override fun fromJson(reader: JsonReader): ApiSearchResponse.ApiAggregation {
    var displayName: String? = null
    var key: String? = null
    var buckets: List<ApiSearchResponse.ApiBucket>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails immediately. If a key appears twice, the later value overwrites the
        // earlier one.
        0 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
            "displayname", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        2 -> buckets = listOfApiBucketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buckets",
            "buckets", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked only after endObject, and the first one missing in the order
    // displayName, key, buckets is the one reported.
    return ApiSearchResponse.ApiAggregation(
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayname", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        buckets = buckets ?: throw Util.missingProperty("buckets", "buckets", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiSearchResponse.ApiAggregation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("displayname")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("buckets")
    listOfApiBucketAdapter.toJson(writer, value_.buckets)
    writer.endObject()
  }

  /**
   * The capacity of 54 is the exact length of the result: 21 + 32 + 1 characters.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ApiSearchResponse.ApiAggregation").append(')')
  }
}
