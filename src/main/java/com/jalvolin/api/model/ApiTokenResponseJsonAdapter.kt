/*
 * Converts ApiTokenResponse to and from JSON, mapping the refreshtoken key to refreshToken and the
 * token key to authToken. One String adapter from Moshi serves both fields. fromJson collects both
 * values in any order and skips other names. It fails if either value is null in the JSON or
 * absent by the end of the object. toJson writes the two keys in a fixed order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * // JSON serializer/deserializer for ApiTokenResponse
 * val jsonAdapter = ApiTokenResponseJsonAdapter(moshi)
 * ```
 */
class ApiTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTokenResponse>() {
    /**
     * selectName returns 0 for refreshtoken and 1 for token, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refreshtoken",
        "token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "refreshToken")

    override fun toString(): String = "GeneratedJsonAdapter(ApiTokenResponse)"

    override fun fromJson(reader: JsonReader): ApiTokenResponse {
        var refreshToken: String? = null
        var authToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> refreshToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("refreshToken", "refreshtoken", reader)
                1 -> authToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("authToken", "token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"token":"a"} reaches here with refreshToken null and throws missingProperty
        // for refreshToken before authToken is checked.
        return ApiTokenResponse(
                refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
                        "refreshtoken", reader),
                authToken = authToken ?: throw Util.missingProperty("authToken", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshtoken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("token")
        stringAdapter.toJson(writer, value.authToken)
        writer.endObject()
    }
}
