/*
 * Converts the response's "_links" object, where prev and next may be null but self must hold a
 * Link. Two Link adapters are fetched from Moshi with the same type and annotations, differing
 * only in the field name passed. One is shared by prev and next, and the other serves self.
 * Reading accepts whatever the shared adapter returns for prev and next, and rejects self both
 * when its value is null and when its key is absent.
 */
package com.jalvolin.api.reviews

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [ApiUpvotesResponse.Links].
 *
 * Field mapping:
 *   - prev  → "prev"
 *   - self  → "self"
 *   - next  → "next"
 */
class ApiUpvotesResponse_LinksJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUpvotesResponse.Links>() {

    /* Static JSON field names */
    private val options = JsonReader.Options.of("prev", "self", "next")

    /* Cached adapters for each field */
    private val nullableLinkAdapter: JsonAdapter<Link> = moshi.adapter(
        Link::class.java,
        emptySet(),
        "prev",
    )
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(
        Link::class.java,
        emptySet(),
        "self",
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiUpvotesResponse.Links"})"

    /** Deserialize JSON → domain model */
    override fun fromJson(reader: JsonReader): ApiUpvotesResponse.Links {
        reader.beginObject() // Places reader inside the object

        // prev and next start as null, so an object that omits them builds Links with null there
        // instead of failing.
        var prev: Link? = null // nullable
        var self: Link? = null // required
        var next: Link? = null // nullable

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // unknown property
                    reader.skipName() // consume name
                    reader.skipValue() // skip value
                }
                // There is no null check here: {"prev": null} leaves prev null, and a repeated key
                // keeps the last value.
                0 -> prev = nullableLinkAdapter.fromJson(reader)
                1 -> self = linkAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "self",
                        "self",
                        reader,
                    )
                2 -> next = nullableLinkAdapter.fromJson(reader)
            }
        }

        reader.endObject() // end object

        /* Required-field null guard */
        if (self == null) {
            throw Util.missingProperty(
                "self",
                "self",
                reader,
            )
        }

        /* Build immutable instance */
        return ApiUpvotesResponse.Links(
            prev = prev,
            self = self,
            next = next,
        )
    }

    /** Serialize domain model → JSON */
    override fun toJson(writer: JsonWriter, value: ApiUpvotesResponse.Links?) {
        val links = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        // The prev and next names are written even when their values are null. The resulting
        // output then depends on the shared adapter and on how the writer handles nulls.
        writer.name("prev")
        nullableLinkAdapter.toJson(writer, links.prev)

        writer.name("self")
        linkAdapter.toJson(writer, links.self)

        writer.name("next")
        nullableLinkAdapter.toJson(writer, links.next)

        writer.endObject()
    }
}
