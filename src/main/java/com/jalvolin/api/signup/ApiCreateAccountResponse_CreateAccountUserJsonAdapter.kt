/*
 * Converts a CreateAccountUser to and from a JSON object with the keys "refreshtoken", "token" and
 * "expiresin". fromJson reads each known key through a shared String adapter or a Long adapter and
 * skips any other key. It builds the user only after the object is closed. A null value fails at
 * once, while an absent key fails at the end. toJson writes all three keys in that fixed order and
 * refuses a null user.
 */
package com.jalvolin.api.signup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCreateAccountResponse_CreateAccountUserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCreateAccountResponse.CreateAccountUser>() {
    /**
     * The index selectName returns follows this order: 0 for refreshtoken, 1 for token, 2 for
     * expiresin, and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refreshtoken",
        "token",
        "expiresin")

    /**
     * One String adapter serves both token fields; the last argument only names the property used
     * in error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "refreshToken")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "expiresIn")

    override fun toString(): String =
        buildString(64) {
            append("GeneratedJsonAdapter(").append("ApiCreateAccountResponse.CreateAccountUser").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiCreateAccountResponse.CreateAccountUser {
        var refreshToken: String? = null
        var token: String? = null
        var expiresIn: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
                    "refreshtoken", reader)

                1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)

                // A repeated key overwrites the earlier value, so {"expiresin":5,"expiresin":9}
                // yields 9.
                2 -> expiresIn = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("expiresIn", "expiresin", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ApiCreateAccountResponse.CreateAccountUser(
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshtoken", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresin", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiCreateAccountResponse.CreateAccountUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshtoken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("expiresin")
        longAdapter.toJson(writer, value.expiresIn)
        writer.endObject()
    }
}
