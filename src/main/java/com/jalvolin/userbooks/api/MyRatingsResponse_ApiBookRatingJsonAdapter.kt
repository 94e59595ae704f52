/*
 * Converts one book rating between a JSON object with integer bookId and rating keys and
 * MyRatingsResponse.ApiBookRating. fromJson reads the keys in any order into nullable locals and
 * builds the object after endObject, so both keys are required. toJson writes them in a fixed
 * order and refuses a null value.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyRatingsResponse_ApiBookRatingJsonAdapter(moshi: Moshi) : JsonAdapter<MyRatingsResponse.ApiBookRating>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bookId", "rating")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

    /**
     * 53 is the exact length: 21 for the prefix, 31 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("MyRatingsResponse.ApiBookRating").append(')')
    }

    override fun fromJson(reader: JsonReader): MyRatingsResponse.ApiBookRating {
        var bookId: Int? = null
        var rating: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null throws unexpectedNull here, while an absent key throws
                // missingProperty when the object is built. A repeated key keeps its last value.
                0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId", reader)
                1 -> rating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating", reader)
            }
        }
        reader.endObject()
        return MyRatingsResponse.ApiBookRating(
            bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
            rating = rating ?: throw Util.missingProperty("rating", "rating", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MyRatingsResponse.ApiBookRating?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("bookId")
        intAdapter.toJson(writer, value.bookId)
        writer.name("rating")
        intAdapter.toJson(writer, value.rating)
        writer.endObject()
    }
}
