/*
 * Reads and writes the promo label, a JSON object with the string keys "value" and "colorScheme".
 * fromJson accepts the keys in any order, ignores unknown ones, and throws if either is null or
 * missing. toJson writes value and then colorScheme.
 */
package com.jalvolin.api.promo

import com.jalvolin.api.promo.ApiLoopingVideoPromo.ApiLabel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiLoopingVideoPromo_ApiLabelJsonAdapter(moshi: Moshi) : JsonAdapter<ApiLabel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "colorScheme")
    /**
     * One instance serves both fields, since both are non-null Strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "value")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiLoopingVideoPromo.ApiLabel)"
    }

    override fun fromJson(reader: JsonReader): ApiLabel {
        // Held in value_ and reported in errors as value__, while the JSON key stays value.
        var value_: String? = null
        var colorScheme: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
                when(reader.selectName(options)) {
                    -1 -> {
                                                // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                    }
                    1 -> {
                        colorScheme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colorScheme", "colorScheme", reader)
                    }
                }
        }
        reader.endObject()
        // Neither parameter has a default, so the plain constructor is used; e.g. {"value":"New"}
        // on its own throws missingProperty for colorScheme.
        return ApiLabel(
            value = value_ ?: throw Util.missingProperty("value__", "value", reader),
            colorScheme = colorScheme ?: throw Util.missingProperty("colorScheme", "colorScheme", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiLabel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("colorScheme")
        stringAdapter.toJson(writer, value_.colorScheme)
        writer.endObject()
    }
}
