/*
 * Converts the download and stream links of a license to and from a JSON object, using one
 * nullable Link adapter for both keys. Either key may be absent or null, and its link then stays
 * null.
 */
package com.jalvolin.api.book.license

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.jalvolin.domainmodels.Link

class ApiLicense_LinksJsonAdapter(moshi: Moshi) : JsonAdapter<ApiLicense.Links>() {
  private val options: JsonReader.Options = JsonReader.Options.of("download", "stream")

  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "download")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiLicense.Links").append(')') }

  /**
   * No key is required, so this never throws for a missing property. Unknown keys are skipped, and
   * a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): ApiLicense.Links {
    var download: Link? = null
    var stream: Link? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> download = nullableLinkAdapter.fromJson(reader)
        1 -> stream = nullableLinkAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiLicense.Links(
        download = download,
        stream = stream
    )
  }

  /**
   * Both keys are always named, and null links are handed to the adapter. Whether a null is
   * written follows the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: ApiLicense.Links?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("download")
    nullableLinkAdapter.toJson(writer, value.download)
    writer.name("stream")
    nullableLinkAdapter.toJson(writer, value.stream)
    writer.endObject()
  }
}
