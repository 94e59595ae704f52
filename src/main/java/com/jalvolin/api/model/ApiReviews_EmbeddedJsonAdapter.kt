package com.jalvolin.api.model

import ag.JsonAdapter
import ag.JsonReader
import ag.JsonWriter
import ag.Moshi
import ag.Types
import bg.Util

class ApiReviews_EmbeddedJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReviews.Embedded>() {

    private val options: JsonReader.Options = JsonReader.Options.of("reviews")

    /**
     * The list itself is required; an empty array still passes, since nothing checks its size.
     */
    private val listOfApiReviewAdapter: JsonAdapter<MutableList<ApiReview>> = moshi.adapter<MutableList<ApiReview>>(Types.f(List::class.java, ApiReview::class.java), emptySet(), "reviews")

    override fun fromJson(reader: JsonReader): ApiReviews.Embedded {
        var reviews: MutableList<ApiReview>? = null

        reader.b()

        while (reader.h()) {
            when (reader.a0(this.options)) {
                -1 -> {
                    reader.i0()
                    reader.j0()
                }
                0 -> {
                    reviews = this.listOfApiReviewAdapter.fromJson(reader)
                    if (reviews == null) {
                        throw Util.m("reviews", "reviews", reader)
                    }
                }
            }
        }

        reader.e()

        // A missing reviews key fails the whole page rather than giving an empty list.
        if (reviews == null) {
            throw Util.g("reviews", "reviews", reader)
        }

        return ApiReviews.Embedded(reviews)
    }

    override fun toJson(writer: JsonWriter, value_: ApiReviews.Embedded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.l("reviews")
        this.listOfApiReviewAdapter.toJson(writer, value_.reviews)

        writer.g()
    }

    /**
     * 41 is the length of the appended text, 21 + 19 + 1.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(ApiReviews.Embedded)") }
}
