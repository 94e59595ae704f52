/*
 * Reads and writes ApiLoginMagicLinkRequest as a JSON object through Moshi's streaming API, with
 * one String adapter shared by both fields. fromJson walks every key, routes known names by their
 * option index, and discards unknown names along with their values. It throws JsonDataException if
 * either field is null or absent. toJson rejects a null value and otherwise writes token before
 * magiclink.
 */
package com.jalvolin.magiclink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiLoginMagicLinkRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiLoginMagicLinkRequest>() {
    /**
     * Positions 0 and 1 map to token and magiclink in fromJson, so reordering this list without
     * also changing the when branches would swap the two fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "magiclink")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): ApiLoginMagicLinkRequest {
        var token: String? = null
        var magiclink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> token = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'token' was null at ${reader.path}")
                1 -> magiclink = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'magiclink' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Neither field has a default here. For example, {"token":"t"} fails at this point with a
        // missing 'magiclink' error.
        return ApiLoginMagicLinkRequest(
            token = token ?: throw JsonDataException("Required property 'token' missing at ${reader.path}"),
            magiclink = magiclink ?: throw JsonDataException("Required property 'magiclink' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiLoginMagicLinkRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("magiclink")
        stringAdapter.toJson(writer, value.magiclink)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiLoginMagicLinkRequest)"
}
