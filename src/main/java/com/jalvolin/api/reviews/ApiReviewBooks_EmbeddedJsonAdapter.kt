/*
 * Maps ApiReviewBooks.Embedded to and from a JSON object whose only field, bookids, is a list of
 * integers. The list is read and written through a Moshi adapter for List<Integer>. The field is
 * required and must not be null.
 */
package com.jalvolin.api.reviews

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiReviewBooks_EmbeddedJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReviewBooks.Embedded>() {

    private val options: JsonReader.Options = JsonReader.Options.of("bookids")
    /**
     * The parameterized type uses Integer as the element class because a generic list holds boxed
     * values.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Integer::class.java),
            emptySet(),
            "bookIds",
        )

    override fun fromJson(reader: JsonReader): ApiReviewBooks.Embedded {
        reader.beginObject()
        var bookIds: List<Int>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and yields an empty list. A JSON null throws here,
                // while an absent key fails only after the object has been closed.
                0 -> bookIds = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookIds", "bookids", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiReviewBooks.Embedded(
            bookIds ?: throw Util.missingProperty("bookIds", "bookids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiReviewBooks.Embedded?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("bookids")
        listOfIntAdapter.toJson(writer, value_.bookIds)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ApiReviewBooks.Embedded").append(')')
    }
}
