/*
 * Reads and writes ApiProgressResponse as a JSON object with the keys stop, reason and value, and
 * hands each field to Moshi's boolean or nullable-string adapter. fromJson gathers fields into
 * locals in whatever order the names arrive and skips unknown keys. It then builds the object, and
 * throws if stop is absent or null. toJson always writes all three keys, and writes JSON null for
 * a missing reason or value.
 */
package com.jalvolin.android.domain.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiProgressResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiProgressResponse>() {
    /**
     * The index order here (0 stop, 1 reason, 2 value) must match the branches of the when in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stop", "reason", "value")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "stop")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "reason")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ApiProgressResponse").append(')') }

    override fun fromJson(reader: JsonReader): ApiProgressResponse {
        var stop: Boolean? = null
        var reason: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for stop is rejected at once instead of being left for the
                // missing-property check below.
                0 -> stop = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stop",
                        "stop", reader)
                1 -> reason = nullableStringAdapter.fromJson(reader)
                2 -> value = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiProgressResponse(
                stop = stop ?: throw Util.missingProperty("stop", "stop", reader),
                reason = reason,
                value = value
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiProgressResponse?) {
        // Only the object's fields may be null; a null object itself is refused.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stop")
        booleanAdapter.toJson(writer, value_.stop)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
