/*
 * Moshi adapter that converts ApiDeviceAttest to and from JSON. It matches keys against a prebuilt
 * options table and hands each value to a nullable String or Long adapter. An absent key leaves
 * its field null, and toJson writes both keys in a fixed order.
 */
package com.jalvolin.api.deviceintegrity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiDeviceAttestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiDeviceAttest>() {
    /**
     * Indexes 0 and 1 are the cases matched in fromJson, so reordering this list changes which
     * field a key fills.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("attestationToken", "expiresIn")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "attestationToken")

    /**
     * The boxed Long type lets a JSON null come through as null rather than failing as a
     * primitive.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "expiresInSeconds")

    override fun fromJson(reader: JsonReader): ApiDeviceAttest {
        var attestationToken: String? = null
        var expiresInSeconds: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value.
                0 -> attestationToken = nullableStringAdapter.fromJson(reader)
                1 -> expiresInSeconds = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiDeviceAttest(attestationToken, expiresInSeconds)
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiDeviceAttest?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attestationToken")
        nullableStringAdapter.toJson(writer, value.attestationToken)
        // The key is expiresIn rather than the property name, matching the options table.
        writer.name("expiresIn")
        nullableLongAdapter.toJson(writer, value.expiresInSeconds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiDeviceAttest)"
}
