/*
 * Moshi adapter for an item's target object, with two required strings, type and link, and an
 * optional trackingId. It uses no default-value mask or reflective constructor. fromJson collects
 * the three values, skips unknown keys and calls the constructor directly once the required ones
 * are checked. It accepts any type string; only toInboxItemList checks for known types.
 */
package com.jalvolin.api.inbox

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiInboxItem_ApiTargetJsonAdapter(moshi: Moshi) : JsonAdapter<ApiInboxItem.ApiTarget>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "link", "trackingId")

    /**
     * Shared by type and link, both of which reject null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "trackingId")

    override fun toJson(writer: JsonWriter, value: ApiInboxItem.ApiTarget?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("trackingId")
        nullableStringAdapter.toJson(writer, value.trackingId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiInboxItem.ApiTarget {
        reader.beginObject()
        var type: String? = null
        var link: String? = null
        var trackingId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null type throws here; a type key that never appears throws
                    // instead as a missing property when the object is built below.
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                1 -> {
                    link = stringAdapter.fromJson(reader)
                    if (link == null) {
                        throw Util.unexpectedNull("link", "link", reader)
                    }
                }

                2 -> {
                    // There is no null check here, so an explicit null and an absent key both
                    // leave trackingId null.
                    trackingId = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its whole value keeps the reader aligned, so
                    // extra fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiInboxItem.ApiTarget(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            link = link ?: throw Util.missingProperty("link", "link", reader),
            trackingId = trackingId
        )
    }

    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(ApiInboxItem.ApiTarget)") }
}
