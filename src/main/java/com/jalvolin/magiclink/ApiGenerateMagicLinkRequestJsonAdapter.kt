/*
 * Reads and writes ApiGenerateMagicLinkRequest as a JSON object with Moshi's streaming reader and
 * writer, using one String adapter for both fields. While reading, it matches each key against a
 * fixed option table and keeps the last value seen for each field. It skips any unknown key along
 * with its value, and builds the object only after the closing brace. Writing emits url and then
 * purpose.
 */
package com.jalvolin.magiclink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiGenerateMagicLinkRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiGenerateMagicLinkRequest>() {
    /**
     * The index order here must match the when branches in fromJson, where 0 is url and 1 is
     * purpose.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "purpose")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): ApiGenerateMagicLinkRequest {
        var url: String? = null
        var purpose: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'url' was null at ${reader.path}")
                1 -> purpose = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'purpose' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent purpose gets the same "instant" default as the data class. An explicit null
        // was already rejected inside the loop, so only a missing key reaches this default.
        return ApiGenerateMagicLinkRequest(
            url = url ?: throw JsonDataException("Required property 'url' missing at ${reader.path}"),
            purpose = purpose ?: "instant"
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiGenerateMagicLinkRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("purpose")
        stringAdapter.toJson(writer, value.purpose)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiGenerateMagicLinkRequest)"
}
