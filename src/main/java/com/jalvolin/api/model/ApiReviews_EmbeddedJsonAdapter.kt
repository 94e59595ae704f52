/*
 * Decodes and encodes the _embedded object of a reviews page, whose only recognized key is
 * reviews. The list is read through a Moshi list adapter that decodes each element with the
 * ApiReview adapter, so one element lacking a required property fails the whole page.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiReviews_EmbeddedJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReviews.Embedded>() {

    private val options: JsonReader.Options = JsonReader.Options.of("reviews")

    /**
     * Types.newParameterizedType builds the List<ApiReview> type so that Moshi can look up a
     * collection adapter for it.
     */
    private val listOfApiReviewAdapter: JsonAdapter<List<ApiReview>> = moshi.adapter<List<ApiReview>>(Types.newParameterizedType(List::class.java, ApiReview::class.java), emptySet(), "reviews")

    override fun fromJson(reader: JsonReader): ApiReviews.Embedded {
        var reviews: List<ApiReview>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An empty array is accepted and yields an empty list; only a null or absent
                // reviews key is rejected.
                0 -> {
                    reviews = this.listOfApiReviewAdapter.fromJson(reader)
                    if (reviews == null) {
                        throw Util.unexpectedNull("reviews", "reviews", reader)
                    }
                }
            }
        }

        reader.endObject()

        if (reviews == null) {
            throw Util.missingProperty("reviews", "reviews", reader)
        }

        return ApiReviews.Embedded(reviews)
    }

    override fun toJson(writer: JsonWriter, value_: ApiReviews.Embedded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("reviews")
        this.listOfApiReviewAdapter.toJson(writer, value_.reviews)

        writer.endObject()
    }

    /**
     * The capacity 41 equals the length of the appended text: 20 for GeneratedJsonAdapter plus 21
     * for the parenthesized name.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(ApiReviews.Embedded)") }
}
