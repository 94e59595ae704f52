/*
 * Reads and writes the "_embedded" object of a user. Its only known key, "subscriptioninfo", is
 * passed to the ApiSubscriptionInfo adapter, and every other key is skipped, so an empty object
 * yields an ApiEmbeddedInfo with a null subscriptionInfo.
 */
package com.jalvolin.api.model

import com.jalvolin.api.model.ApiUser.ApiEmbeddedInfo
import com.jalvolin.api.model.ApiUser.ApiEmbeddedInfo.ApiSubscriptionInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiUser_ApiEmbeddedInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ApiEmbeddedInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptioninfo")

  private val nullableApiSubscriptionInfoAdapter: JsonAdapter<ApiSubscriptionInfo?> =
      moshi.adapter(ApiSubscriptionInfo::class.java, emptySet(), "subscriptionInfo")

  override fun fromJson(reader: JsonReader): ApiEmbeddedInfo {
    reader.beginObject()
    var subscriptionInfo: ApiSubscriptionInfo? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> subscriptionInfo = nullableApiSubscriptionInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiEmbeddedInfo(
        subscriptionInfo = subscriptionInfo
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiEmbeddedInfo?) {
    // Null is rejected; nullable writes go through nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriptioninfo")
    nullableApiSubscriptionInfoAdapter.toJson(writer, value_.subscriptionInfo)
    writer.endObject()
  }

  /**
   * 45 is the exact length: 21 for the prefix, 23 for "ApiUser.ApiEmbeddedInfo" and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiUser.ApiEmbeddedInfo").append(')') }
}
