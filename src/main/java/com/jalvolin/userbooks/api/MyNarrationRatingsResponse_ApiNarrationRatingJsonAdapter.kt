/*
 * Converts one narration rating between a JSON object with integer bookId and rating keys and
 * MyNarrationRatingsResponse.ApiNarrationRating. fromJson accepts the keys in any order and holds
 * each in a nullable local until endObject, then builds the object. toJson writes both keys in a
 * fixed order. One Int adapter, fetched at construction, serves both fields.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyNarrationRatingsResponse_ApiNarrationRatingJsonAdapter(moshi: Moshi) :
    JsonAdapter<MyNarrationRatingsResponse.ApiNarrationRating>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bookId", "rating")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

    /**
     * 67 is the exact length: 21 for the prefix, 45 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(67) {
        append("GeneratedJsonAdapter(").append("MyNarrationRatingsResponse.ApiNarrationRating").append(')')
    }

    override fun fromJson(reader: JsonReader): MyNarrationRatingsResponse.ApiNarrationRating {
        var bookId: Int? = null
        var rating: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options (0 for bookId, 1 for rating) or -1 for
            // any other key, and it does not consume an unmatched name.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId", reader)
                1 -> rating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating", reader)
            }
        }
        reader.endObject()
        // A repeated key keeps its last value.
        return MyNarrationRatingsResponse.ApiNarrationRating(
            bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
            rating = rating ?: throw Util.missingProperty("rating", "rating", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MyNarrationRatingsResponse.ApiNarrationRating?) {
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
