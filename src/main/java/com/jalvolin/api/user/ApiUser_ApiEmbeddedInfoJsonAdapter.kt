/*
 * Converts between JSON and ApiEmbeddedInfo, whose only field is the subscription record. Reading
 * hands that value to the subscription adapter obtained from Moshi, and any other key in the
 * object is skipped.
 */
package com.jalvolin.api.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiUser_ApiEmbeddedInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUser.ApiEmbeddedInfo>() {
    override fun toString(): String = "GeneratedJsonAdapter(ApiUser.ApiEmbeddedInfo)"

    private val options: JsonReader.Options = JsonReader.Options.of(
        "subscriptioninfo",
    )

    private val nullableApiSubscriptionInfoAdapter: JsonAdapter<ApiUser.ApiEmbeddedInfo.ApiSubscriptionInfo?> =
        moshi.adapter(
            ApiUser.ApiEmbeddedInfo.ApiSubscriptionInfo::class.java,
            emptySet(),
            "subscriptionInfo",
        )

    /**
     * An object without subscriptioninfo, or with it set to null, yields an ApiEmbeddedInfo whose
     * subscriptionInfo is null. No missing-property error can occur here, because no field is
     * required.
     */
    override fun fromJson(reader: JsonReader): ApiUser.ApiEmbeddedInfo? {
        reader.beginObject()

        var subscriptionInfo: ApiUser.ApiEmbeddedInfo.ApiSubscriptionInfo? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subscriptionInfo = nullableApiSubscriptionInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ApiUser.ApiEmbeddedInfo(
            subscriptionInfo = subscriptionInfo,
        )
    }

    /**
     * Like the other adapters, this rejects a null value rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ApiUser.ApiEmbeddedInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("subscriptioninfo")
        nullableApiSubscriptionInfoAdapter.toJson(writer, value.subscriptionInfo)

        writer.endObject()
    }
}
