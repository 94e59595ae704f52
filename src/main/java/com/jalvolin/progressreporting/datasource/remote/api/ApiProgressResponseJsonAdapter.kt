/*
 * Moshi adapter for ApiProgressResponse. fromJson takes keys in any order and skips unknown ones.
 * It requires stop, which may be neither null nor absent, while reason and value are left null
 * when missing. toJson writes the three keys in a fixed order.
 */
package com.jalvolin.progressreporting.datasource.remote.api

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ApiProgressResponseJsonAdapter : JsonAdapter<ApiProgressResponse> {
    private val options: JsonReader.Options

    /**
     * The adapter properties are declared below without initializers, so this constructor must
     * assign every one of them.
     */
    constructor(moshi: Moshi) {
        options = JsonReader.Options.of("stop", "reason", "value")
        booleanAdapter = moshi.adapter(Boolean::class.java, emptySet(), "stop")
        // A single nullable string adapter reads and writes both reason and value.
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "reason")
    }

    private val booleanAdapter: JsonAdapter<Boolean>

    private val nullableStringAdapter: JsonAdapter<String?>

    override fun fromJson(reader: JsonReader): ApiProgressResponse {
        var _stop: Boolean? = null
        var _reason: String? = null
        var _value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null stop value fails immediately, and a missing stop key fails after the
                    // object is closed.
                    _stop = booleanAdapter.fromJson(reader)
                    if (_stop == null) {
                        throw Util.unexpectedNull("stop", "stop", reader)
                    }
                }
                1 -> _reason = nullableStringAdapter.fromJson(reader)
                2 -> _value = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Reached when the object held no "stop" key, for example {"reason":"x"}.
        if (_stop == null) {
            throw Util.missingProperty("stop", "stop", reader)
        }
        return ApiProgressResponse(_stop, _reason, _value)
    }

    override fun toJson(writer: JsonWriter, value_: ApiProgressResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stop")
        booleanAdapter.toJson(writer, value_.stop)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)
        writer.name("value")
        // As with reason, a null value drops the key unless the writer serializes nulls.
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * The capacity 41 matches the length of "GeneratedJsonAdapter(ApiProgressResponse)", which is
     * 21 + 19 + 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ApiProgressResponse").append(')')
    }
}
