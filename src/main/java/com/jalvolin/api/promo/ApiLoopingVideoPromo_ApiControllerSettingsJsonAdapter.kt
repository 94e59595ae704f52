/*
 * Reads and writes the promo's player-control settings as a two-key JSON object, mapping the
 * property mute to the key "includeMute". fromJson collects both values in any order, skips
 * unknown keys, and builds the object only after checking that both were present. toJson writes
 * colorScheme and then includeMute.
 */
package com.jalvolin.api.promo

import com.jalvolin.api.promo.ApiLoopingVideoPromo.ApiControllerSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiLoopingVideoPromo_ApiControllerSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiControllerSettings>() {
    /**
     * Index 0 is colorScheme and 1 is includeMute, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("colorScheme", "includeMute")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "colorScheme")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "mute")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiLoopingVideoPromo.ApiControllerSettings)"
    }

    override fun fromJson(reader: JsonReader): ApiControllerSettings {
        var colorScheme: String? = null
        var mute: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
                when(reader.selectName(options)) {
                    -1 -> {
                                                // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        colorScheme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colorScheme", "colorScheme", reader)
                    }
                    1 -> {
                        // Errors cite mute as the property and includeMute as the key, since the
                        // two names differ.
                        mute = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mute", "includeMute", reader)
                    }
                }
        }
        reader.endObject()
        // Neither parameter has a default, so a missing key throws missingProperty instead of
        // building a partial object; e.g. {"colorScheme":"dark"} fails on includeMute.
        return ApiControllerSettings(
            colorScheme = colorScheme ?: throw Util.missingProperty("colorScheme", "colorScheme", reader),
            mute = mute ?: throw Util.missingProperty("mute", "includeMute", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiControllerSettings?) {
        // A null value is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("colorScheme")
        stringAdapter.toJson(writer, value_.colorScheme)
        writer.name("includeMute")
        booleanAdapter.toJson(writer, value_.mute)
        writer.endObject()
    }
}
