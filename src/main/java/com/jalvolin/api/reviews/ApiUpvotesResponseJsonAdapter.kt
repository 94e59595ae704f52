/*
 * Parses and writes the top-level upvotes response object, passing its "_links" and "_embedded"
 * members to the adapters Moshi supplies for those nested types. A single fromJson call therefore
 * descends through the links and the upvote list. All three keys are required. A JSON null fails
 * as soon as its key is read, while an absent key is detected only after the closing brace.
 */
package com.jalvolin.api.reviews

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUpvotesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUpvotesResponse>() {

    /**
     * Each name's position in this list is the index selectName returns, so branches 0, 1 and 2
     * below depend on this order and must be renumbered if it changes.
     */
    private val options = JsonReader.Options.of("count", "_links", "_embedded")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")
    private val linksAdapter: JsonAdapter<ApiUpvotesResponse.Links> =
        moshi.adapter(ApiUpvotesResponse.Links::class.java, emptySet(), "links")
    private val embeddedAdapter: JsonAdapter<ApiUpvotesResponse.Embedded> =
        moshi.adapter(ApiUpvotesResponse.Embedded::class.java, emptySet(), "embedded")

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiUpvotesResponse"})"

    override fun fromJson(reader: JsonReader): ApiUpvotesResponse {
        reader.beginObject()

        var count: Int? = null
        var links: ApiUpvotesResponse.Links? = null
        var embedded: ApiUpvotesResponse.Embedded? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> count = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("count", "count", reader)
                // The error calls pass both the Kotlin property name and the JSON key, so a
                // failure on "_links" names links as well.
                1 -> links = linksAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("links", "_links", reader)
                2 -> embedded = embeddedAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("embedded", "_embedded", reader)
            }
        }

        // The object is fully consumed before the missing-key checks, because keys may arrive in
        // any order. For example, {"_embedded": {...}, "count": 3} with no "_links" fails only
        // below.
        reader.endObject()

        if (count == null) throw Util.missingProperty("count", "count", reader)
        if (links == null) throw Util.missingProperty("links", "_links", reader)
        if (embedded == null) throw Util.missingProperty("embedded", "_embedded", reader)

        return ApiUpvotesResponse(
            count = count,
            links = links,
            embedded = embedded,
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiUpvotesResponse?) {
        // Writing a null response throws; a nullable value needs the nullSafe() wrapper that the
        // message names.
        val out = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, out.count)
        writer.name("_links")

        linksAdapter.toJson(writer, out.links)

        writer.name("_embedded")
        embeddedAdapter.toJson(writer, out.embedded)

        writer.endObject()
    }
}
