/*
 * Reads and writes ApiSearchSuggestions as JSON with Moshi. fromJson walks the object once,
 * matches each key to an index in options and hands the value to the int or list adapter. It
 * requires both fields before building the result. toJson always writes "count" and then
 * "suggestions".
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class ApiSearchSuggestionsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSearchSuggestions>() {
    /**
     * Index order matters: 0 is "count" and 1 is "suggestions", matching the branches of the when
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "suggestions")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")
    private val listOfApiSearchSuggestionAdapter:
        JsonAdapter<List<ApiSearchSuggestion>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java,
                ApiSearchSuggestion::class.java),
            emptySet(), "suggestions")

    override fun fromJson(reader: JsonReader): ApiSearchSuggestions {
        var count: Int? = null
        var suggestions: List<ApiSearchSuggestion>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null here throws unexpectedNull, which differs from an absent
                // key, which fails only after the loop.
                0 -> count = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("count", "count", reader)
                1 -> suggestions = listOfApiSearchSuggestionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("suggestions", "suggestions", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and missingProperty reports it once the
        // whole object has been consumed.
        return ApiSearchSuggestions(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            suggestions = suggestions ?: throw Util.missingProperty("suggestions", "suggestions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSearchSuggestions?) {
        // Null values are rejected, so callers writing nullable values must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("suggestions")
        listOfApiSearchSuggestionAdapter.toJson(writer, value_.suggestions)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiSearchSuggestions").append(')')
    }
}
