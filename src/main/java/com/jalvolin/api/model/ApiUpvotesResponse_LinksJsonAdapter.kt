/*
 * Converts Links to and from a JSON object with prev, self and next keys, each holding a Link.
 * self must be present and non-null, while prev and next may be missing or null. The two nullable
 * keys share one delegate adapter and self uses a second one; both are obtained from Moshi for the
 * same Link class.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUpvotesResponse_LinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiUpvotesResponse.Links>() {
    private val options: JsonReader.Options = JsonReader.Options.of("prev", "self", "next")
    /**
     * This has the same Link type as linkAdapter; the two differ only in whether fromJson accepts
     * a null result from them.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter(
            Link::class.java,
            emptySet(),
            "prev",
        )
    private val linkAdapter: JsonAdapter<Link> =
        moshi.adapter(
            Link::class.java,
            emptySet(),
            "self",
        )

    override fun fromJson(reader: JsonReader): ApiUpvotesResponse.Links {
        var prev: Link? = null
        var self: Link? = null
        var next: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Whatever the delegate returns is stored, so a JSON null and a missing key both
                // leave prev or next as null.
                0 -> prev = this.nullableLinkAdapter.fromJson(reader)
                // Only self rejects an explicit null.
                1 -> self =
                    this.linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "self",
                        "self",
                        reader,
                    )
                2 -> next = this.nullableLinkAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only self is checked for absence, so an object that holds just self gives Links(null,
        // self, null).
        return ApiUpvotesResponse.Links(prev, self ?: throw Util.missingProperty("self", "self", reader), next)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiUpvotesResponse.Links?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the fixed order prev, self, next, whatever order the input had, and
        // a null prev or next is passed to the delegate unchanged.
        writer.name("prev")
        this.nullableLinkAdapter.toJson(writer, value_.prev)
        writer.name("self")
        this.linkAdapter.toJson(writer, value_.self)
        writer.name("next")
        this.nullableLinkAdapter.toJson(writer, value_.next)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiUpvotesResponse.Links)"
}
