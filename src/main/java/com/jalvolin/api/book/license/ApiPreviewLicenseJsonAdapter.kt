/*
 * Converts ApiPreviewLicense to and from JSON with Moshi. Both properties have defaults, so
 * fromJson clears one bit for each key it sees. It uses the plain constructor only when both keys
 * were present, and otherwise a cached reflective constructor that fills in the defaults.
 */
package com.jalvolin.api.book.license

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiPreviewLicenseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPreviewLicense>() {
  private val options: JsonReader.Options = JsonReader.Options.of("streamurl", "_links")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "streamUrl")

  private val nullableLinksAdapter: JsonAdapter<ApiPreviewLicense.Links?> =
      moshi.adapter(ApiPreviewLicense.Links::class.java, emptySet(), "links")

  @Volatile
  private var constructorRef: Constructor<ApiPreviewLicense>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiPreviewLicense").append(')') }

  override fun fromJson(reader: JsonReader): ApiPreviewLicense {
    var streamUrl: String? = null
    var links: ApiPreviewLicense.Links? = null
    // Bit 0 tracks streamurl and bit 1 tracks _links. A key given as JSON null still clears its
    // bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          streamUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          links = nullableLinksAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both keys seen, -1 and 0xfffffffe and 0xfffffffd gives 0xfffffffc (-4). With only
    // streamurl the mask is 0xfffffffe, so bit 1 stays set and links takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiPreviewLicense(
          streamUrl = streamUrl,
          links = links
      )
    } else {
      // Reflectively invoke the synthetic constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiPreviewLicense> = constructorRef ?:
          ApiPreviewLicense::class.java.getDeclaredConstructor(String::class.java,
          ApiPreviewLicense.Links::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The constructor reads the mask to decide which defaults to apply, and the trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          streamUrl,
          links,
          mask0,
          null
      )
    }
  }

  /**
   * Both keys are always named, and null fields go to the nullable adapters. A null value throws.
   */
  override fun toJson(writer: JsonWriter, value: ApiPreviewLicense?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("streamurl")
    nullableStringAdapter.toJson(writer, value.streamUrl)
    writer.name("_links")
    nullableLinksAdapter.toJson(writer, value.links)
    writer.endObject()
  }
}
