/*
 * Converts the "_embedded" member of the upvotes response, whose only field is the upvotes list.
 * The list adapter is requested with a parameterized List<ApiUpvote> type so that Moshi knows the
 * element type. It reads the JSON array and applies the upvote adapter to each element, so a
 * failure in any element surfaces while this object is still being read.
 */
package com.jalvolin.api.reviews

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [ApiUpvotesResponse.Embedded].
 *
 * Field mapping
 *  - upvotes → "upvotes"  (List<ApiUpvote>)
 */
class ApiUpvotesResponse_EmbeddedJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUpvotesResponse.Embedded>() {

    /* JSON field names */
    private val options = JsonReader.Options.of("upvotes")

    /* Cached field adapters */
    private val listOfApiUpvoteAdapter: JsonAdapter<List<ApiUpvotesResponse.ApiUpvote>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ApiUpvotesResponse.ApiUpvote::class.java,
        ),
        emptySet(),
        "upvotes",
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiUpvotesResponse.Embedded"})"

    /** JSON → domain model */
    override fun fromJson(reader: JsonReader): ApiUpvotesResponse.Embedded {
        reader.beginObject()

        var upvotes: List<ApiUpvotesResponse.ApiUpvote>? = null // required field

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // unknown property
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { // "upvotes"
                    // An empty array yields an empty list and passes. Only a JSON null or a
                    // missing key fails; for example, {"upvotes": null} throws here.
                    upvotes = listOfApiUpvoteAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "upvotes",
                            "upvotes",
                            reader,
                        )
                }
            }
        }

        reader.endObject() // end of object

        /* Required-field null guard */
        if (upvotes == null) {
            throw Util.missingProperty(
                "upvotes",
                "upvotes",
                reader,
            )
        }

        /* Construct immutable instance */
        return ApiUpvotesResponse.Embedded(
            upvotes = upvotes,
        )
    }

    /** Domain model → JSON */
    override fun toJson(writer: JsonWriter, value: ApiUpvotesResponse.Embedded?) {
        // Null input throws instead of writing JSON null, so wrap the adapter with nullSafe() when
        // the embedded object may be absent.
        val embedded = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("upvotes")
        listOfApiUpvoteAdapter.toJson(writer, embedded.upvotes)

        writer.endObject()
    }
}
