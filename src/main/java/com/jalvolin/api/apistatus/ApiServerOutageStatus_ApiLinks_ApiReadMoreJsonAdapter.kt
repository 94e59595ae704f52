/*
 * Reads and writes the innermost read_more object, which carries only an optional href string.
 * Reading accepts the key when it is absent, null or present and ignores any other key, while
 * writing always emits href under that same name.
 */
package com.jalvolin.api.apistatus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiServerOutageStatus_ApiLinks_ApiReadMoreJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiServerOutageStatus.ApiLinks.ApiReadMore>() {
  private val options: JsonReader.Options = JsonReader.Options.of("href")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "href")

  /**
   * Capacity 64 is 21 prefix characters plus the 42-character nested type name plus one
   * parenthesis.
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(")
      append("ApiServerOutageStatus.ApiLinks.ApiReadMore")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): ApiServerOutageStatus.ApiLinks.ApiReadMore {
    var href: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check, so {"href":null} and {} both produce ApiReadMore(href = null).
        0 -> href = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiServerOutageStatus.ApiLinks.ApiReadMore(
        href = href
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiServerOutageStatus.ApiLinks.ApiReadMore?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    nullableStringAdapter.toJson(writer, value_.href)
    writer.endObject()
  }

}
