/*
 * Reads and writes the ApiLinks object, whose only known key is read_more, and hands the object
 * under that key to an ApiReadMore adapter obtained from Moshi. Unknown keys are dropped on read,
 * and a missing or null read_more leaves apiReadMore null rather than failing.
 */
package com.jalvolin.api.apistatus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiServerOutageStatus_ApiLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiServerOutageStatus.ApiLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("read_more")

  private val nullableApiReadMoreAdapter: JsonAdapter<ApiServerOutageStatus.ApiLinks.ApiReadMore?> =
      moshi.adapter(ApiServerOutageStatus.ApiLinks.ApiReadMore::class.java, emptySet(),
      "apiReadMore")

  /**
   * Capacity 52 matches 21 prefix characters, 30 characters of the type name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(")
      append("ApiServerOutageStatus.ApiLinks")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): ApiServerOutageStatus.ApiLinks {
    var apiReadMore: ApiServerOutageStatus.ApiLinks.ApiReadMore? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> apiReadMore = nullableApiReadMoreAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiServerOutageStatus.ApiLinks(
        apiReadMore = apiReadMore
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiServerOutageStatus.ApiLinks?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("read_more")
    // A null apiReadMore is still passed to the nullable adapter, so the read_more name is always
    // followed by a value, which is null in that case.
    nullableApiReadMoreAdapter.toJson(writer, value_.apiReadMore)
    writer.endObject()
  }

}
