/*
 * Maps the pagination links object, with members prev, self and next, to ApiSearchSampleList.Links
 * and back. Two adapters are requested for Link: one typed nullable for prev and next, and one for
 * self. fromJson routes each name to the matching adapter. Only self is required, and prev and
 * next stay null when they are absent.
 */
package com.jalvolin.api.search

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiSearchSampleList_LinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSearchSampleList.Links>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "prev",
            "self",
            "next",
        )

    /**
     * This adapter serves both prev and next. Its result is stored without a null check, unlike
     * the self branch.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter(
            Link::class.java,
            emptySet(),
            "prev",
        )

    /**
     * It is kept separate from nullableLinkAdapter so that the self branch can reject a null
     * result with unexpectedNull.
     */
    private val linkAdapter: JsonAdapter<Link> =
        moshi.adapter(
            Link::class.java,
            emptySet(),
            "self",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiSearchSampleList.Links"})"

    override fun fromJson(reader: JsonReader): ApiSearchSampleList.Links {
        var prevLink: Link? = null
        var selfLink: Link? = null
        var nextLink: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> prevLink = nullableLinkAdapter.fromJson(reader)
                1 ->
                    selfLink =
                        linkAdapter.fromJson(reader)
                            ?: throw unexpectedNull("self", "self", reader)
                2 -> nextLink = nullableLinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // prev and next pass through unchecked. For example, an object with only a self member
        // yields Links with prev and next both null.
        return ApiSearchSampleList.Links(
            prev = prevLink,
            self = selfLink ?: throw missingProperty("self", "self", reader),
            next = nextLink,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiSearchSampleList.Links?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prev")
        nullableLinkAdapter.toJson(writer, value.prev)
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.name("next")
        nullableLinkAdapter.toJson(writer, value.next)
        writer.endObject()
    }
}
