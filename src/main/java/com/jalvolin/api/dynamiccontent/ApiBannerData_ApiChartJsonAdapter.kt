/*
 * Converts ApiBannerData.ApiChart to and from a JSON object keyed type, colorscheme and
 * datapoints. fromJson walks the object once, maps each key to a slot by its index in options, and
 * holds values in local nullables. It builds the chart only after endObject. toJson writes the
 * three keys in fixed order. One string adapter serves both type and colorscheme, and the list
 * adapter hands each element to the adapter Moshi holds for ApiDataPoints.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiBannerData_ApiChartJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBannerData.ApiChart>() {
    /**
     * selectName returns the position in this list, so reordering these names means reordering the
     * when branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "colorscheme", "datapoints")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val listOfApiDataPointsAdapter: JsonAdapter<List<ApiDataPoints>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiDataPoints::class.java),
            emptySet(),
            "dataPoints"
        )

    override fun fromJson(reader: JsonReader): ApiBannerData.ApiChart {
        reader.beginObject()
        var type: String? = null
        var colorScheme: String? = null
        var dataPoints: List<ApiDataPoints>? = null
        // Keys may arrive in any order, and a repeated key overwrites the earlier value, so
        // {"type":"bar","type":"line"} yields line.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it and its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A key present with a JSON null fails here through Util.unexpectedNull, which is
                // a different error from the key being absent.
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }

                1 -> {
                    colorScheme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "colorScheme",
                        "colorscheme",
                        reader
                    )
                }

                2 -> {
                    dataPoints = listOfApiDataPointsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dataPoints",
                        "datapoints",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // Missing required keys are detected only now, after the whole object is consumed; for
        // example {"type":"bar"} fails on colorscheme, the first absent one checked.
        return ApiBannerData.ApiChart(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            colorScheme = colorScheme ?: throw Util.missingProperty("colorScheme", "colorscheme", reader),
            dataPoints = dataPoints ?: throw Util.missingProperty("dataPoints", "datapoints", reader)
        )
    }

    /**
     * A null chart is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ApiBannerData.ApiChart?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("colorscheme")
        stringAdapter.toJson(writer, value_.colorScheme)
        writer.name("datapoints")
        listOfApiDataPointsAdapter.toJson(writer, value_.dataPoints)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiBannerData.ApiChart)"
}
