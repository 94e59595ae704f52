/*
 * Converts MyNarrationRatingsResponse.Embedded to and from a JSON object whose single ratings key
 * holds an array. Each array element goes through whatever adapter Moshi has for
 * ApiNarrationRating, so element parsing and its errors come from that adapter. Other keys are
 * skipped on read, and toJson emits only ratings.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MyNarrationRatingsResponse_EmbeddedJsonAdapter(moshi: Moshi) :
    JsonAdapter<MyNarrationRatingsResponse.Embedded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ratings")

    /**
     * The parameterized List<ApiNarrationRating> type makes Moshi supply its collection adapter,
     * which applies the element adapter to every array entry.
     */
    private val listOfApiNarrationRatingAdapter:
        JsonAdapter<List<MyNarrationRatingsResponse.ApiNarrationRating>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MyNarrationRatingsResponse.ApiNarrationRating::class.java
            ),
            emptySet(),
            "ratings"
        )

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("MyNarrationRatingsResponse.Embedded")
        append(')')
    }

    override fun fromJson(reader: JsonReader): MyNarrationRatingsResponse.Embedded {
        var ratings: List<MyNarrationRatingsResponse.ApiNarrationRating>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null array throws here, while an empty array is accepted and yields
                // an empty list.
                0 ->
                    ratings = listOfApiNarrationRatingAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ratings", "ratings", reader)
            }
        }
        reader.endObject()
        // ratings is still null here only when the key never appeared, and that case throws a
        // missing-property error.
        return MyNarrationRatingsResponse.Embedded(
            ratings = ratings ?: throw Util.missingProperty("ratings", "ratings", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MyNarrationRatingsResponse.Embedded?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ratings")
        listOfApiNarrationRatingAdapter.toJson(writer, value.ratings)
        writer.endObject()
    }
}
