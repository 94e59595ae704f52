/*
 * Converts ApiServerOutageStatus to and from JSON by walking the object's keys and handing each
 * value to an adapter obtained from Moshi at construction. Reading collects fields into local
 * variables in any key order and builds the data class only after the closing brace, so a missing
 * or null type can be reported by name. Writing emits all four keys in a fixed order and hands the
 * links object to its own adapter.
 */
package com.jalvolin.api.apistatus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class ApiServerOutageStatusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<com.jalvolin.api.apistatus.ApiServerOutageStatus>() {
    /**
     * The key order here fixes the indexes 0 to 3 that selectName returns in fromJson, so
     * reordering it without changing the when branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "platforms", "message", "_links")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "platforms")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(), "message")

    private val nullableApiLinksAdapter: JsonAdapter<ApiServerOutageStatus.ApiLinks?> =
        moshi.adapter(ApiServerOutageStatus.ApiLinks::class.java, emptySet(), "apiLinks")

    /**
     * Capacity 43 is the exact length: 21 characters of prefix, 21 of the class name and one
     * parenthesis.
     */
    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("ApiServerOutageStatus")
        append(')')
    }

    public override fun fromJson(reader: JsonReader): ApiServerOutageStatus {
        var type: String? = null
        var platforms: String? = null
        var message: Map<String, String>? = null
        var apiLinks: ApiServerOutageStatus.ApiLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for type fails here, while an absent key fails later at
                // construction; for example {"type":null} and {} give different errors.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> platforms = nullableStringAdapter.fromJson(reader)
                2 -> message = nullableMapOfStringStringAdapter.fromJson(reader)
                3 -> apiLinks = nullableApiLinksAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown key such as "foo", selectName returns -1 without consuming
                    // the name, so both the name and its value are skipped to keep the reader
                    // aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiServerOutageStatus(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            platforms = platforms,
            message = message,
            apiLinks = apiLinks
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ApiServerOutageStatus?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("platforms")
        nullableStringAdapter.toJson(writer, value_.platforms)
        writer.name("message")
        nullableMapOfStringStringAdapter.toJson(writer, value_.message)
        writer.name("_links")
        nullableApiLinksAdapter.toJson(writer, value_.apiLinks)
        writer.endObject()
    }

}
