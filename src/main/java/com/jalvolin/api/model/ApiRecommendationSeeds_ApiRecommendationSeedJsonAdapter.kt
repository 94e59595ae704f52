/*
 * Converts one recommendation seed between JSON and ApiRecommendationSeed, reading and writing all
 * three keys through one shared String adapter. Parsing accepts the keys in any order, skips
 * unknown ones and checks presence only after the whole object is consumed. Writing always emits
 * parameterkey, parametervalue and title in that order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiRecommendationSeeds_ApiRecommendationSeedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiRecommendationSeeds.ApiRecommendationSeed>() {
    /**
     * Positions 0, 1 and 2 match the when branches in fromJson, and names must match exactly as
     * written.
     */
    private val options = JsonReader.Options.of(
        "parameterkey",
        "parametervalue",
        "title"
    )
    /**
     * One String adapter serves all three fields, even though it is requested under the
     * parameterKey name.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "parameterKey")
    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("ApiRecommendationSeeds.ApiRecommendationSeed")
        append(')')
    }
    override fun fromJson(reader: JsonReader): ApiRecommendationSeeds.ApiRecommendationSeed {
        var parameterKey: String? = null
        var parameterValue: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"parameterkey": null} this throws unexpectedNull naming parameterKey and
                // the JSON key, instead of storing null.
                0 -> parameterKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parameterKey",
                    "parameterkey", reader)
                1 -> parameterValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parameterValue",
                    "parametervalue", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects or arrays included, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"title":"x"} arrives here with parameterKey still null and throws
        // missingProperty for parameterkey, because the arguments are evaluated in order.
        return ApiRecommendationSeeds.ApiRecommendationSeed(
            parameterKey = parameterKey ?: throw Util.missingProperty("parameterKey", "parameterkey",
                reader),
            parameterValue = parameterValue ?: throw Util.missingProperty("parameterValue", "parametervalue",
                reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiRecommendationSeeds.ApiRecommendationSeed?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parameterkey")
        stringAdapter.toJson(writer, value.parameterKey)
        writer.name("parametervalue")
        stringAdapter.toJson(writer, value.parameterValue)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
