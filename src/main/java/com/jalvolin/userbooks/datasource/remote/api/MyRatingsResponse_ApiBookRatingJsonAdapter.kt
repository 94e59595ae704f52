/*
 * Reads and writes the JSON object for one book rating, which has the integer fields bookId and
 * rating. fromJson walks the object's names and matches each one against options by index; only
 * after the object closes does it check that both fields were present. toJson writes both names in
 * a fixed order. Both fields share one Int adapter that is obtained from Moshi at construction.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MyRatingsResponse_ApiBookRatingJsonAdapter(moshi: Moshi) : JsonAdapter<MyRatingsResponse.ApiBookRating>() {
    /**
     * Indices 0 and 1 here are the branch numbers in fromJson's when, so reordering these names
     * breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookId", "rating")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "bookId")
    
    override fun fromJson(reader: JsonReader): MyRatingsResponse.ApiBookRating {
        var bookId: Int? = null
        var rating: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookId = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once, which is different from an absent
                    // key; an absent key is only reported after endObject.
                    if (bookId == null) {
                        throw Util.unexpectedNull("bookId", "bookId", reader)
                    }
                }
                1 -> {
                    rating = intAdapter.fromJson(reader)
                    if (rating == null) {
                        throw Util.unexpectedNull("rating", "rating", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A later duplicate key overwrites the earlier value. For example,
        // {"bookId":1,"bookId":2,"rating":5} yields bookId 2.
        return MyRatingsResponse.ApiBookRating(
            bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
            rating = rating ?: throw Util.missingProperty("rating", "rating", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyRatingsResponse.ApiBookRating?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookId")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("rating")
        intAdapter.toJson(writer, value_.rating)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("MyRatingsResponse.ApiBookRating").append(')')
        }
}
