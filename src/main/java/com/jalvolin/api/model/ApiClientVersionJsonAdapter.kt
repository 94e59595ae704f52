/*
 * Converts ApiClientVersion to and from JSON with Moshi, handling only the outer
 * PlatformVersionDetails key and handing the nested object to the adapter Moshi supplies for that
 * type. fromJson accepts keys in any order, skips unknown ones, and fails if the key is absent or
 * null. toJson always writes that one key.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiClientVersionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiClientVersion>() {
  /**
   * Index 0 of these names is what selectName returns for PlatformVersionDetails; any other key
   * yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("PlatformVersionDetails")

  private val platformVersionDetailsAdapter:
      JsonAdapter<ApiClientVersion.PlatformVersionDetails> =
      moshi.adapter(ApiClientVersion.PlatformVersionDetails::class.java, emptySet(),
      "platformVersionDetails")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiClientVersion").append(')') }

  override fun fromJson(reader: JsonReader): ApiClientVersion {
    var platformVersionDetails: ApiClientVersion.PlatformVersionDetails? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and an explicit JSON null fails here, while
        // the key is being read.
        0 -> platformVersionDetails = platformVersionDetailsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("platformVersionDetails", "PlatformVersionDetails",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null at this point means the key never appeared, so it is reported as a missing property
    // rather than an unexpected null.
    return ApiClientVersion(
        platformVersionDetails = platformVersionDetails ?:
            throw Util.missingProperty("platformVersionDetails", "PlatformVersionDetails",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiClientVersion?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("PlatformVersionDetails")
    platformVersionDetailsAdapter.toJson(writer, value.platformVersionDetails)
    writer.endObject()
  }
}
