/*
 * Converts Embedded to and from a JSON object whose only key, upvotes, holds an array. The array
 * is handed to a List<ApiUpvote> adapter that Moshi builds from the parameterized type and that
 * reads each element as an ApiUpvote.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiUpvotesResponse_EmbeddedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiUpvotesResponse.Embedded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("upvotes")
    /**
     * Types.newParameterizedType keeps the element type ApiUpvote, which List::class.java alone
     * would lose to type erasure.
     */
    private val listOfApiUpvoteAdapter: JsonAdapter<List<ApiUpvotesResponse.ApiUpvote>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiUpvotesResponse.ApiUpvote::class.java), emptySet(), "upvotes")

    override fun fromJson(reader: JsonReader): ApiUpvotesResponse.Embedded {
        var upvotes: List<ApiUpvotesResponse.ApiUpvote>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An empty array gives an empty list and is accepted; only a null array, or a
                // missing key caught below, makes the read fail.
                0 -> upvotes = this.listOfApiUpvoteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upvotes", "upvotes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"other": 1} skips the unknown key, leaves upvotes null and fails here.
        return ApiUpvotesResponse.Embedded(upvotes ?: throw Util.missingProperty("upvotes", "upvotes", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ApiUpvotesResponse.Embedded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("upvotes")
        this.listOfApiUpvoteAdapter.toJson(writer, value_.upvotes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiUpvotesResponse.Embedded)"
}
