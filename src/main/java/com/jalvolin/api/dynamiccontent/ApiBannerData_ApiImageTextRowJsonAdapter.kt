/*
 * Converts ApiBannerData.ApiImageTextRow to and from a JSON object keyed imageurl, primary and
 * secondary. fromJson reads keys in any order into local nullables, skips unknown keys, and builds
 * the row after endObject. imageurl may be null or absent, but both text fields must be present
 * and non-null. toJson always emits the three names in fixed order.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiBannerData_ApiImageTextRowJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiBannerData.ApiImageTextRow>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("imageurl", "primary", "secondary")

    /**
     * Nullable adapter, so a JSON null for imageurl is stored as null instead of raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "imageUrl"
        )

    /**
     * One adapter serves both primary and secondary because they share the ApiListRowText type.
     */
    private val apiListRowTextAdapter: JsonAdapter<ApiListRowText> =
        moshi.adapter(
            ApiListRowText::class.java,
            emptySet(),
            "primaryText"
        )

    override fun fromJson(reader: JsonReader): ApiBannerData.ApiImageTextRow {
        reader.beginObject()
        var imageUrl: String? = null
        var primaryText: ApiListRowText? = null
        var secondaryText: ApiListRowText? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it and its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // No null check, so an explicit null and a missing imageurl both leave imageUrl as
                // null.
                0 -> imageUrl = nullableStringAdapter.fromJson(reader)
                1 -> {
                    primaryText = apiListRowTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "primaryText",
                        "primary",
                        reader
                    )
                }

                2 -> {
                    secondaryText = apiListRowTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "secondaryText",
                        "secondary",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // Only primary and secondary are checked for absence; imageUrl passes through unchanged,
        // null included.
        return ApiBannerData.ApiImageTextRow(
            imageUrl = imageUrl,
            primaryText = primaryText ?: throw Util.missingProperty(
                "primaryText",
                "primary",
                reader
            ),
            secondaryText = secondaryText ?: throw Util.missingProperty(
                "secondaryText",
                "secondary",
                reader,
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiBannerData.ApiImageTextRow?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is always written, but whether a null imageUrl shows up depends on the writer's
        // serializeNulls setting.
        writer.name("imageurl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("primary")
        apiListRowTextAdapter.toJson(writer, value_.primaryText)
        writer.name("secondary")
        apiListRowTextAdapter.toJson(writer, value_.secondaryText)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiBannerData.ApiImageTextRow)"
}
