package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ApiDataPoints; label and value are required strings, and unknown keys are
 * ignored.
 */
class ApiDataPointsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDataPoints>() {
    /**
     * Index 0 is label and 1 is value, matching the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("label", "value")

    /**
     * One adapter serves both label and value.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "label"
        )

    override fun fromJson(reader: JsonReader): ApiDataPoints {
        reader.b()
        var label: String? = null
        var value__: String? = null
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.h()) {
            when (reader.a0(options)) {
                // Unknown name: skip it and its value
                -1 -> {
                    reader.i0()
                    reader.j0()
                }

                0 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.m(
                        "label",
                        "label",
                        reader
                    )
                }

                1 -> {
                    value__ = stringAdapter.fromJson(reader) ?: throw Util.m(
                        "value__",
                        "value",
                        reader
                    )
                }
            }
        }
        // A missing label or value throws here rather than yielding a partial ApiDataPoints.
        reader.e()
        return ApiDataPoints(
            label = label ?: throw Util.g("label", "label", reader),
            value = value__ ?: throw Util.g("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiDataPoints?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.l("label")
        stringAdapter.toJson(writer, value.label)
        writer.l("value")
        stringAdapter.toJson(writer, value.value)
        writer.g()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiDataPoints)"
}
