/*
 * Converts MyRatingsResponse.Embedded, a JSON object holding one ratings array, to and from its
 * Kotlin form. The list adapter, built once from the parameterized List<ApiBookRating> type, walks
 * the array and passes each element to the adapter Moshi supplies for ApiBookRating. Keys other
 * than ratings are skipped on read and never written.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MyRatingsResponse_EmbeddedJsonAdapter(moshi: Moshi) : JsonAdapter<MyRatingsResponse.Embedded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ratings")

    private val listOfApiBookRatingAdapter: JsonAdapter<List<MyRatingsResponse.ApiBookRating>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MyRatingsResponse.ApiBookRating::class.java),
            emptySet(),
            "ratings"
        )

    /**
     * 48 is the exact length: 21 for the prefix, 26 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("MyRatingsResponse.Embedded").append(')')
    }

    override fun fromJson(reader: JsonReader): MyRatingsResponse.Embedded {
        var ratings: List<MyRatingsResponse.ApiBookRating>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> ratings = listOfApiBookRatingAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ratings", "ratings", reader)
            }
        }
        reader.endObject()
        return MyRatingsResponse.Embedded(
            ratings = ratings ?: throw Util.missingProperty("ratings", "ratings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MyRatingsResponse.Embedded?) {
        // Wrapping this adapter with nullSafe makes a null value write as JSON null instead of
        // reaching this throw.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ratings")
        listOfApiBookRatingAdapter.toJson(writer, value.ratings)
        writer.endObject()
    }
}
