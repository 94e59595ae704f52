/*
 * Reads and writes the outer client-version JSON object, whose only known key is
 * PlatformVersionDetails. The nested value goes to the PlatformVersionDetails adapter taken from
 * the same Moshi instance, so this class only checks that the value is present and not null. Any
 * other keys are skipped.
 */
package com.jalvolin.api.clientversion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiClientVersionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiClientVersion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("PlatformVersionDetails")

  private val platformVersionDetailsAdapter: JsonAdapter<ApiClientVersion.PlatformVersionDetails> =
      moshi.adapter(ApiClientVersion.PlatformVersionDetails::class.java, emptySet(),
      "platformVersionDetails")

  public override fun fromJson(reader: JsonReader): ApiClientVersion {
    var platformVersionDetails: ApiClientVersion.PlatformVersionDetails? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null value fails here; Util.unexpectedNull receives the Kotlin property name
        // first and the JSON key second.
        0 -> platformVersionDetails = platformVersionDetailsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("platformVersionDetails", "PlatformVersionDetails", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, as in an empty object, missingProperty is thrown instead of
    // returning a partial result.
    return ApiClientVersion(platformVersionDetails ?: throw
        Util.missingProperty("platformVersionDetails", "PlatformVersionDetails", reader))
  }

  public override fun toJson(writer: JsonWriter, value: ApiClientVersion?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("PlatformVersionDetails")
    platformVersionDetailsAdapter.toJson(writer, value.platformVersionDetails)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(",
      "ApiClientVersion", ")") }
}
