/*
 * Maps ApiReviewBooks.Links to and from a JSON object with the link fields prev, self and next.
 * Reading requires self and lets prev and next be null or missing. Writing always emits all three
 * names, in the order prev, self, next.
 */
package com.jalvolin.api.reviews

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReviewBooks_LinksJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReviewBooks.Links>() {

    private val options: JsonReader.Options = JsonReader.Options.of("prev", "self", "next")
    /**
     * Both adapters come from the same Link lookup. The difference between nullable and required
     * is enforced only by the null check on self in fromJson.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(), "prev")
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    override fun fromJson(reader: JsonReader): ApiReviewBooks.Links {
        reader.beginObject()
        var prev: Link? = null
        var self: Link? = null
        var next: Link? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For prev, neither absence nor a JSON null is an error, and both leave the value
                // null.
                0 -> prev = nullableLinkAdapter.fromJson(reader)
                1 -> self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
                2 -> next = nullableLinkAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only self gives Links(null, self, null).
        return ApiReviewBooks.Links(
            prev,
            self ?: throw Util.missingProperty("self", "self", reader),
            next
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiReviewBooks.Links?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("prev")
        nullableLinkAdapter.toJson(writer, value_.prev)
        writer.name("self")
        linkAdapter.toJson(writer, value_.self)
        writer.name("next")
        nullableLinkAdapter.toJson(writer, value_.next)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiReviewBooks.Links").append(')')
    }
}
