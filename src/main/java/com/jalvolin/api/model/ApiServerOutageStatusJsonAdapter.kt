/*
 * Converts ApiServerOutageStatus to and from a JSON object, passing each field to an adapter
 * obtained once from the Moshi instance at construction. Reading accepts the object's names in any
 * order and stores each value in a local variable. The data class is built only after endObject,
 * so type must be present and non-null, while the other three fields fall back to null. Nested
 * _links objects go to the ApiLinks adapter that Moshi resolves.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * // JSON serializer/deserializer for ApiServerOutageStatus
 * val jsonAdapter = ApiServerOutageStatusJsonAdapter(moshi)
 * ```
 */
class ApiServerOutageStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ApiServerOutageStatus>() {
    /**
     * The position of each name here is the index selectName returns, and it must match the 0 to 3
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
        "platforms",
        "message",
        "_links")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "platforms")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        String::class.java), emptySet(), "message")

    private val nullableApiLinksAdapter: JsonAdapter<ApiServerOutageStatus.ApiLinks?> =
        moshi.adapter(ApiServerOutageStatus.ApiLinks::class.java, emptySet(), "apiLinks")

    override fun toString(): String = "GeneratedJsonAdapter(ApiServerOutageStatus)"

    override fun fromJson(reader: JsonReader): ApiServerOutageStatus {
        var type: String? = null
        var platforms: String? = null
        var message: Map<String, String>? = null
        var apiLinks: ApiServerOutageStatus.ApiLinks? = null

        reader.beginObject()
        // A repeated name overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for type fails here at once, while a missing type fails
                // later at construction.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> platforms = nullableStringAdapter.fromJson(reader)
                2 -> message = nullableMapOfStringStringAdapter.fromJson(reader)
                3 -> apiLinks = nullableApiLinksAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Example: in {"type":"x","extra":1} the extra name and its value are both
                    // consumed, and platforms, message and apiLinks stay null.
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

    override fun toJson(writer: JsonWriter, value: ApiServerOutageStatus?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every field name is written in the same fixed order; whether a null value is emitted
        // depends on the writer's serializeNulls setting.
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("platforms")
        nullableStringAdapter.toJson(writer, value.platforms)
        writer.name("message")
        nullableMapOfStringStringAdapter.toJson(writer, value.message)
        writer.name("_links")
        nullableApiLinksAdapter.toJson(writer, value.apiLinks)
        writer.endObject()
    }
}
