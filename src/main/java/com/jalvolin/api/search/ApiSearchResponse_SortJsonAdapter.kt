/*
 * Maps the sort description object, with the keys sortby and sortorder, onto
 * ApiSearchResponse.Sort. Both values are optional strings: a missing key and an explicit null
 * both leave the property null, so fromJson never fails because a field is absent.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiSearchResponse_SortJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSearchResponse.Sort>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "sortby",
            "sortorder",
        )

    /**
     * One nullable string adapter serves both fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "sortBy",
        )

    override fun fromJson(reader: JsonReader): ApiSearchResponse.Sort {
        var sortBy: String? = null
        var sortOrder: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, so a later null can erase an
                // earlier string.
                0 -> sortBy = nullableStringAdapter.fromJson(reader)
                1 -> sortOrder = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ApiSearchResponse.Sort(
            sortBy,
            sortOrder,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSearchResponse.Sort?) {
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
     * Capacity 44 equals 21 + 22 + 1, the exact length of the label.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ApiSearchResponse.Sort")
        append(')')
    }
}
