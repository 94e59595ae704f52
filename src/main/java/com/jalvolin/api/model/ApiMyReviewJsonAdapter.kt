package com.jalvolin.api.model

import ag.JsonAdapter
import ag.JsonReader
import ag.JsonWriter
import ag.Moshi

class ApiMyReviewJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMyReview>() {

    /**
     * Names here set the branch numbers in fromJson, so review is 0; keep both in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("review")

    private val nullableApiReviewAdapter: JsonAdapter<ApiReview?> = moshi.adapter<ApiReview?>(ApiReview::class.java, emptySet(), "review")

    override fun fromJson(reader: JsonReader): ApiMyReview {
        // Stays null when the key never appears, since review is optional.
        var review: ApiReview? = null

        reader.b()

        while (reader.h()) {
            when (reader.a0(this.options)) {
                -1 -> {
                    reader.i0()
                    reader.j0()
                }
                0 -> review = this.nullableApiReviewAdapter.fromJson(reader)
                else -> {}
            }
        }

        reader.e()

        return ApiMyReview(review)
    }

    override fun toJson(writer: JsonWriter, value_: ApiMyReview?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.l("review")
        this.nullableApiReviewAdapter.toJson(writer, value_.review)

        writer.g()
    }

    /**
     * 33 is the length of the appended text, 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(ApiMyReview)") }
}
