/*
 * Converts JSON objects with optional "sortby" and "sortorder" string keys to and from
 * ApiBookListResponse.Sort through Moshi. The options table fixes the key order, so selectName
 * returns 0 or 1 for them. Both keys share one nullable String adapter, fetched from the Moshi
 * instance when this adapter is built.
 */
package com.jalvolin.api.book.lite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiBookListResponse_SortJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiBookListResponse.Sort>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "sortby",
            "sortorder"
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "sortBy"
        )

    /**
     * Absent keys and JSON nulls both leave the field null, unknown keys are skipped, and a
     * repeated key keeps its last value, so {} yields Sort(null, null).
     */
    override fun fromJson(reader: JsonReader): ApiBookListResponse.Sort {
        var string: String? = null
        var string2: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> string = nullableStringAdapter.fromJson(reader)
                1 -> string2 = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ApiBookListResponse.Sort(
            sortBy = string,
            sortOrder = string2
        )
    }

    /**
     * Both keys are always written; Moshi's writer drops a key whose value is null unless
     * serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: ApiBookListResponse.Sort?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sortby")
        nullableStringAdapter.toJson(writer, value_.sortBy)
        writer.name("sortorder")
        nullableStringAdapter.toJson(writer, value_.sortOrder)
        writer.endObject()
    }

    /**
     * 46 is the exact length of the text: 21 characters for the prefix, 24 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString() = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("ApiBookListResponse.Sort")
        append(')')
    }
}
