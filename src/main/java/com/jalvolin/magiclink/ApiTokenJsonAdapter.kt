/*
 * Maps ApiToken to and from JSON with Moshi's streaming reader and writer. It uses one String
 * adapter for both tokens and a separate adapter from Moshi for the Links value under "_links".
 * fromJson collects each field as it appears, in any order, and checks that all three were present
 * only after the closing brace. toJson writes the keys under their JSON names, not the Kotlin
 * property names.
 */
package com.jalvolin.magiclink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiTokenJsonAdapter(moshi: Moshi) : JsonAdapter<ApiToken>() {
    /**
     * Two of these JSON names differ from their Kotlin properties ("refreshtoken" and "_links"),
     * so indexes 0 to 2 drive the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refreshtoken", "token", "_links")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "refreshToken")
    private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(), "links")

    override fun fromJson(reader: JsonReader): ApiToken {
        var refreshToken: String? = null
        var token: String? = null
        var links: Links? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> refreshToken = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'refreshToken' was null at ${reader.path}")
                1 -> token = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'token' was null at ${reader.path}")
                // A "_links" value that is JSON null is rejected immediately, but a missing
                // "_links" key is caught only when the object is built after endObject.
                2 -> links = linksAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'links' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiToken(
            refreshToken = refreshToken ?: throw JsonDataException("Required property 'refreshToken' missing at ${reader.path}"),
            token = token ?: throw JsonDataException("Required property 'token' missing at ${reader.path}"),
            links = links ?: throw JsonDataException("Required property 'links' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiToken?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshtoken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("_links")
        linksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiToken)"
}
