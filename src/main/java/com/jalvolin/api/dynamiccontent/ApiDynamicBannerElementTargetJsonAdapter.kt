/*
 * Reads and writes ApiDynamicBannerElementTarget as a JSON object with keys "type", "link" and
 * "trackingid". fromJson keeps each field in a local while it walks the object, then calls the
 * primary constructor directly because no bit mask is tracked for defaults. "type" and "link" must
 * be present and non-null, while "trackingid" may be absent or null. toJson writes all three keys
 * in the same order.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiDynamicBannerElementTargetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiDynamicBannerElementTarget>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "link", "trackingid")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "trackingId")

    override fun fromJson(reader: JsonReader): ApiDynamicBannerElementTarget {
        var type: String? = null
        var link: String? = null
        var trackingId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a key outside the options list; its name and value are skipped, so extra
            // keys do not break parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null for a required key raises unexpectedNull at once, naming both the
                    // property and the JSON key.
                    type = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "type", "type", reader
                        )
                }

                1 -> {
                    link = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "link", "link", reader
                        )
                }

                // An absent "trackingid" and a null one both leave trackingId as null.
                2 -> trackingId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing required keys are reported only after the whole object has been consumed.
        return ApiDynamicBannerElementTarget(
            type = type ?: throw missingProperty(
                "type", "type", reader
            ),
            link = link ?: throw missingProperty(
                "link",
                "link", reader
            ),
            trackingId = trackingId
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiDynamicBannerElementTarget?) {
        // Null input throws, so callers must wrap this adapter with nullSafe() to write nullable
        // values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("trackingid")
        nullableStringAdapter.toJson(writer, value.trackingId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiDynamicBannerElementTarget)"
}
