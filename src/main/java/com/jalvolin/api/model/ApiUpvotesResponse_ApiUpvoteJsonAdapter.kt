/*
 * Converts ApiUpvote to and from a one-key JSON object, mapping the JSON key reviewid to the
 * reviewId property through a String adapter taken from Moshi.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUpvotesResponse_ApiUpvoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiUpvotesResponse.ApiUpvote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reviewid")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "reviewId",
    )

    override fun fromJson(reader: JsonReader): ApiUpvotesResponse.ApiUpvote {
        var reviewId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is reviewid; any other key is skipped together with its value, so extra
            // fields never make the read fail.
            when (reader.selectName(this.options)) {
                // A reviewid of null is an error and is not treated as absent; if reviewid appears
                // twice, the last value wins.
                0 -> reviewId =
                    this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "reviewId",
                        "reviewid",
                        reader,
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without reviewid, such as {}, fails here with a missing-property error that
        // reports both reviewId and reviewid.
        return ApiUpvotesResponse.ApiUpvote(reviewId
            ?: throw Util.missingProperty("reviewId", "reviewid", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiUpvotesResponse.ApiUpvote?,
    ) {
        // A null value cannot be written; wrapping the adapter with nullSafe is the way to allow
        // it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reviewid")
        this.stringAdapter.toJson(writer, value_.reviewId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiUpvotesResponse.ApiUpvote)"
}
