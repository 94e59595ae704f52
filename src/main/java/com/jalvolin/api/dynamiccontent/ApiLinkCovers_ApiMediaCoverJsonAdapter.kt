/*
 * Maps ApiLinkCovers.ApiMediaCover to a JSON object whose only recognized key is "imageurl", which
 * is read into imageUrl through a non-null string adapter. Reading fails if that key is missing or
 * holds null, and any other keys are skipped. Writing emits just "imageurl".
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiLinkCovers_ApiMediaCoverJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiLinkCovers.ApiMediaCover>() {
  private val options: JsonReader.Options = JsonReader.Options.of("imageurl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageUrl")

  override fun toString(): String = "GeneratedJsonAdapter(ApiLinkCovers.ApiMediaCover)"


  override fun fromJson(reader: JsonReader): ApiLinkCovers.ApiMediaCover {
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names both the Kotlin property imageUrl and the JSON key imageurl, so a
        // failure can be traced back to either side of the spelling difference.
        0 -> imageUrl = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("imageUrl", "imageurl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached with imageUrl still null only when "imageurl" never appeared, since an explicit null
    // has already thrown.
    return ApiLinkCovers.ApiMediaCover(
      imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageurl",
          reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiLinkCovers.ApiMediaCover?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imageurl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.endObject()
  }
}
