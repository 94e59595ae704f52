/*
 * Moshi adapter for ApiDeviceIntegrityChallenge that treats the challenge string as required.
 * fromJson fails if that key holds null or never appears, and skips unknown keys. toJson writes
 * the single key.
 */
package com.jalvolin.api.deviceintegrity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiDeviceIntegrityChallengeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiDeviceIntegrityChallenge>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("challenge")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "challenge")

    override fun fromJson(reader: JsonReader): ApiDeviceIntegrityChallenge {
        // The local is nullable so that, after the loop, an absent key can be told apart from one
        // that was read.
        var challenge: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null such as {"challenge":null} throws unexpectedNull at once,
                // before the missing-key check is reached.
                0 -> challenge = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "challenge",
                    "challenge",
                    reader,
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The local is still null here only if the key was absent, so {} throws missingProperty.
        return ApiDeviceIntegrityChallenge(
            challenge ?: throw Util.missingProperty(
                "challenge",
                "challenge",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiDeviceIntegrityChallenge?,
    ) {
        // Null is rejected here, and a nullable value has to go through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("challenge")
        stringAdapter.toJson(writer, value.challenge)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiDeviceIntegrityChallenge)"
}
