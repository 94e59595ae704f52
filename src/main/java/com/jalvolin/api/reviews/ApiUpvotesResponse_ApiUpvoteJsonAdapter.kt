/*
 * Maps a single upvote between the JSON {"reviewid": "..."} and ApiUpvotesResponse.ApiUpvote, one
 * element of the embedded upvotes list. Reading uses a String adapter resolved once from Moshi,
 * ignores other keys and throws if "reviewid" is absent or null. Writing emits only that key.
 */
package com.jalvolin.api.reviews

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [ApiUpvotesResponse.ApiUpvote].
 *
 * Field mapping
 *  - reviewId  → "reviewid"
 */
class ApiUpvotesResponse_ApiUpvoteJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUpvotesResponse.ApiUpvote>() {

    /* Static JSON field options */
    private val options = JsonReader.Options.of("reviewid")

    /* Cached field adapters */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "reviewId",
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiUpvotesResponse.ApiUpvote"})"

    override fun fromJson(reader: JsonReader): ApiUpvotesResponse.ApiUpvote {
        reader.beginObject()

        var reviewId: String? = null // required

        while (reader.hasNext()) {
            // The options table holds one name, so only 0 or -1 can come back. For {"reviewid":
            // "r1", "userid": 5} the second key takes the -1 path and is discarded.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName() // unknown name
                    reader.skipValue() // skip value
                }
                0 -> {
                    reviewId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "reviewId",
                            "reviewid",
                            reader,
                        )
                }
            }
        }

        reader.endObject()

        /* required-field null guard */
        if (reviewId == null) {
            // Reached when the key never appeared, as with {}. The error carries the reader's
            // path, so the failing list element can be located.
            throw Util.missingProperty(
                "reviewId",
                "reviewid",
                reader,
            )
        }

        return ApiUpvotesResponse.ApiUpvote(reviewId = reviewId)
    }

    override fun toJson(writer: JsonWriter, value: ApiUpvotesResponse.ApiUpvote?) {
        val upvote = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("reviewid")
        stringAdapter.toJson(writer, upvote.reviewId)
        writer.endObject()
    }
}
