/*
 * Reads and writes the _links object, passing each of self, next and prev to a Link adapter looked
 * up from Moshi. self must be present and non-null. next and prev accept either a JSON null or an
 * absent key, and both cases end up as null.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Links>() {
    private val options: JsonReader.Options = JsonReader.Options.of("self", "next", "prev")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    /**
     * Resolved for the same Link type as linkAdapter. The difference lies only in fromJson, which
     * stores a null result from this adapter instead of throwing.
     */
    private val nullableLinkAdapter: JsonAdapter<Link> =
        moshi.adapter(Link::class.java, emptySet(), "next")

    override fun fromJson(reader: JsonReader): Links {
        var self: Link? = null
        var next: Link? = null
        var prev: Link? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    self = linkAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("self", "self", reader)
                }
                // A repeated next or prev key replaces the earlier value, and a later null can
                // replace an earlier link.
                1 -> next = nullableLinkAdapter.fromJson(reader)
                2 -> prev = nullableLinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Links(
            self = self ?: throw Util.missingProperty("self", "self", reader),
            next = next,
            prev = prev
        )
    }

    override fun toJson(writer: JsonWriter, value: Links?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three keys are written in a fixed order, and next and prev are passed to the adapter
        // even when they are null.
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.name("next")
        nullableLinkAdapter.toJson(writer, value.next)
        writer.name("prev")
        nullableLinkAdapter.toJson(writer, value.prev)
        writer.endObject()
    }

    /**
     * Capacity 27 is 21 prefix characters, 5 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Links").append(')')
    }
}
