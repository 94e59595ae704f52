/*
 * Reads and writes the object that holds the list of book ratings under the key "ratings". Each
 * element is handled by a List adapter that Moshi builds for ApiBookRating. Other keys are
 * skipped, and the list must be present and non-null.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

internal class MyRatingsResponse_EmbeddedJsonAdapter(moshi: Moshi) : JsonAdapter<MyRatingsResponse.Embedded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ratings")

    /**
     * The list adapter is resolved by the parameterised List<ApiBookRating> type, so element
     * parsing goes through whatever adapter Moshi has registered for ApiBookRating.
     */
    private val listOfApiBookRatingAdapter: JsonAdapter<List<MyRatingsResponse.ApiBookRating>>
            = moshi.adapter<List<MyRatingsResponse.ApiBookRating>>(Types.newParameterizedType(List::class.java,
            MyRatingsResponse.ApiBookRating::class.java), emptySet(), "ratings")
    
    override fun fromJson(reader: JsonReader): MyRatingsResponse.Embedded {
        var ratings: List<MyRatingsResponse.ApiBookRating>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array gives an empty list and is accepted; only a JSON null fails
                    // here.
                    ratings = listOfApiBookRatingAdapter.fromJson(reader)
                    if (ratings == null) {
                        throw Util.unexpectedNull("ratings", "ratings", reader)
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
        // If "ratings" never appeared, for example in {}, the variable is still null and
        // missingProperty is thrown.
        return MyRatingsResponse.Embedded(
            ratings = ratings ?: throw Util.missingProperty("ratings", "ratings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyRatingsResponse.Embedded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ratings")
        listOfApiBookRatingAdapter.toJson(writer, value_.ratings)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("MyRatingsResponse.Embedded").append(')')
        }
}
