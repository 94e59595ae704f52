/*
 * Converts between JSON objects and ApiMyReview with Moshi's streaming reader and writer. The
 * single review property is handed to the ApiReview adapter that the supplied Moshi instance
 * returns.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiMyReviewJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMyReview>() {

    private val options: JsonReader.Options = JsonReader.Options.of("review")

    private val nullableApiReviewAdapter: JsonAdapter<ApiReview?> = moshi.adapter<ApiReview?>(ApiReview::class.java, emptySet(), "review")

    override fun fromJson(reader: JsonReader): ApiMyReview {
        var review: ApiReview? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // An unmatched name makes selectName return -1 without consuming the name. Both the
            // name and its value must then be skipped, so unknown keys are ignored.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A missing, null or repeated review key is tolerated: review stays null or keeps
                // the last value read.
                0 -> review = this.nullableApiReviewAdapter.fromJson(reader)
                else -> {}
            }
        }

        reader.endObject()

        return ApiMyReview(review)
    }

    override fun toJson(writer: JsonWriter, value_: ApiMyReview?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("review")
        this.nullableApiReviewAdapter.toJson(writer, value_.review)

        writer.endObject()
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(ApiMyReview)") }
}
