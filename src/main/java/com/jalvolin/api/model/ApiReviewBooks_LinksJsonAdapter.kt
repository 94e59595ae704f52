/*
 * Converts ApiReviewBooks.Links to and from a JSON object holding prev, self and next links, where
 * self must be present and non-null. fromJson reads the keys in any order and routes each value to
 * a Link adapter by its index in options. Unknown keys are skipped together with their values. An
 * absent self is only detected once the object is closed, so it is reported after the whole object
 * has been read.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReviewBooks_LinksJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiReviewBooks.Links>() {
    /**
     * The when branches in fromJson depend on this order: index 0 is prev, 1 is self, 2 is next.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("prev", "self", "next")

    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter(Link::class.java, emptySet(), "prev")

    private val linkAdapter: JsonAdapter<Link> =
        moshi.adapter(Link::class.java, emptySet(), "self")

    /**
     * Capacity 42 is the exact result length: 21 characters of prefix, 20 of the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiReviewBooks.Links").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiReviewBooks.Links {
        var prev: Link? = null

        var `self`: Link? = null

        var next: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> prev = nullableLinkAdapter.fromJson(reader)
                // A JSON null for self fails here, at its key, instead of being kept; a repeated
                // key simply overwrites the earlier value.
                1 -> `self` = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self",
                        "self", reader)
                2 -> next = nullableLinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiReviewBooks.Links(
            prev = prev,
            `self` = `self` ?: throw Util.missingProperty("self", "self", reader),
            next = next
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiReviewBooks.Links?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prev")
        nullableLinkAdapter.toJson(writer, value.prev)
        writer.name("self")
        linkAdapter.toJson(writer, value.`self`)
        writer.name("next")
        nullableLinkAdapter.toJson(writer, value.next)
        writer.endObject()
    }
}
