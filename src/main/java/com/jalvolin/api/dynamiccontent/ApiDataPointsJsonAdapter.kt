/*
 * Converts ApiDataPoints to and from a JSON object with required string keys label and value.
 * fromJson loops over the keys, skips unknown ones, stores each match in a local nullable, and
 * builds the point after endObject. Both keys must be present and non-null. toJson writes label
 * and then value.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiDataPointsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDataPoints>() {
    /**
     * The index order here, label then value, must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("label", "value")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "label"
        )

    override fun fromJson(reader: JsonReader): ApiDataPoints {
        reader.beginObject()
        var label: String? = null
        var value__: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it and its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A duplicate label key overwrites the earlier one; a JSON null throws instead of
                // being stored.
                0 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "label",
                        "label",
                        reader
                    )
                }

                1 -> {
                    value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "value__",
                        "value",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // For example {"label":"Q1"} throws here, because value is absent.
        return ApiDataPoints(
            label = label ?: throw Util.missingProperty("label", "label", reader),
            value = value__ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    /**
     * A null point throws; callers needing null output must wrap the adapter in nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: ApiDataPoints?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiDataPoints)"
}
