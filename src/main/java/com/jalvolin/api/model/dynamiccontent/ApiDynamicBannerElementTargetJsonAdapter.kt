/*
 * Converts ApiDynamicBannerElementTarget to and from JSON for Moshi. fromJson reads keys by their
 * index in options, skips unknown keys and builds the target in one constructor call after the
 * object ends. toJson writes the three keys back in a fixed order.
 */
package com.jalvolin.api.model.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiDynamicBannerElementTargetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiDynamicBannerElementTarget>() {
    /**
     * Indexes 0, 1 and 2 here map to the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "link",
            "trackingid")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * This asks for the same String adapter as stringAdapter but typed as nullable; the last
     * argument only names the property in lookup error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "trackingId")

    override fun fromJson(reader: JsonReader): ApiDynamicBannerElementTarget? {
        var type: String? = null
        var link: String? = null
        var trackingId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("type", "type", reader)
                // An explicit null for type or link fails at once with unexpectedNull, while an
                // absent key fails after endObject with missingProperty.
                1 -> link = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("link", "link", reader)
                // If trackingid is null or absent, trackingId stays null. No default mask is
                // needed because every parameter is passed explicitly.
                2 -> trackingId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiDynamicBannerElementTarget(
            type = type ?: throw missingProperty("type", "type", reader),
            link = link ?: throw missingProperty("link", "link", reader),
            trackingId = trackingId,
        )
    }

    /**
     * A null value throws rather than writing JSON null; use nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: ApiDynamicBannerElementTarget?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("trackingid")
        nullableStringAdapter.toJson(writer, value_.trackingId)
        writer.endObject()
    }

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("ApiDynamicBannerElementTarget").append(')') }
}
