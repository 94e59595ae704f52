/*
 * Maps CreateAccountUser to and from a JSON object holding "refreshtoken", "token" and
 * "expiresin". fromJson fills nullable locals from the known keys in any order and drops unknown
 * keys. Once the object closes, it requires all three. toJson writes the same three keys in that
 * fixed order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiCreateAccountResponse_CreateAccountUserJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiCreateAccountResponse.CreateAccountUser>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("refreshtoken", "token", "expiresin")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "refreshToken")
    /**
     * expiresin is read as a primitive Long, so values such as 3600, or 3000000000 beyond the Int
     * range, both fit. A JSON null or a fractional value such as 3600.5 is rejected.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "expiresIn")

    override fun fromJson(reader: JsonReader): ApiCreateAccountResponse.CreateAccountUser {
        var refreshToken: String? = null
        var token: String? = null
        var expiresIn: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Here null is an error rather than absence, and a duplicated key keeps its last
                // value.
                0 -> refreshToken = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("refreshToken", "refreshtoken", reader)
                1 -> token = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("token", "token", reader)
                2 -> expiresIn = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull("expiresIn", "expiresin", reader)
                -1 -> {
                    // selectName does not consume an unknown name, so the name is skipped and then
                    // its value, keeping the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys surface only after the object is fully read, and they are checked in the
        // order refreshToken, token, expiresIn.
        return ApiCreateAccountResponse.CreateAccountUser(
            refreshToken = (refreshToken
                ?: throw missingProperty("refreshToken", "refreshtoken", reader)),
            token = (token ?: throw missingProperty("token", "token", reader)),
            expiresIn = (expiresIn
                ?: throw missingProperty("expiresIn", "expiresin", reader))
        )
    }

    /**
     * A null user is refused rather than written as JSON null; nullSafe() is needed for that.
     */
    override fun toJson(writer: JsonWriter, user: ApiCreateAccountResponse.CreateAccountUser?) {
        if (user == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshtoken")
        stringAdapter.toJson(writer, user.refreshToken)
        writer.name("token")
        stringAdapter.toJson(writer, user.token)
        writer.name("expiresin")
        longAdapter.toJson(writer, user.expiresIn)
        writer.endObject()
    }

    override fun toString(): String {
        // 64 = 21 for the prefix + 42 for the type name + 1 for the parenthesis.
        return buildString(64) {
            append("GeneratedJsonAdapter(")
            append("ApiCreateAccountResponse.CreateAccountUser")
            append(')')
        }
    }
}
