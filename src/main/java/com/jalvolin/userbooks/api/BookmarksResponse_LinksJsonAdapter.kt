/*
 * Reads and writes BookmarksResponse.Links, a pair of optional next and prev links. Each link
 * object is delegated to whatever Link adapter Moshi resolves, and neither property is required.
 * Presence flags decide whether the parsed value or the base null goes into the result.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
class BookmarksResponse_LinksJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarksResponse.Links>() {

    /**
     * Position 0 is next and 1 is prev, matching the when branches in fromJson.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("next", "prev")

    /**
     * Nullable Link adapter resolved through Moshi and used for both properties; a JSON null
     * yields a Kotlin null.
     */
    @JvmField
    val nullableLinkAdapter: JsonAdapter<BookmarksResponse.Link?> =
        moshi.adapter(BookmarksResponse.Link::class.java, emptySet(), "next")

    override fun fromJson(reader: JsonReader): BookmarksResponse.Links {
        var next: BookmarksResponse.Link? = null
        // The flag separates an absent property from an explicit null, although both end as null
        // because the base value is null.
        var nextSet = false
        var prev: BookmarksResponse.Link? = null
        var prevSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    next = nullableLinkAdapter.fromJson(reader)
                    nextSet = true
                }
                1 -> {
                    prev = nullableLinkAdapter.fromJson(reader)
                    prevSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both links start null, and copy replaces a link only when its name appeared. For
        // example, {"next":{...}} sets next to whatever the Link adapter read and leaves prev
        // null.
        val result = BookmarksResponse.Links(null, null)
        return result.copy(
            next = if (nextSet) next else result.next,
            prev = if (prevSet) prev else result.prev
        )
    }

    override fun toJson(writer: JsonWriter, value: BookmarksResponse.Links?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both names are written every time, so a null link is emitted or dropped according to the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("next")
        nullableLinkAdapter.toJson(writer, value.next)
        writer.name("prev")
        nullableLinkAdapter.toJson(writer, value.prev)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookmarksResponse.Links)"
    }
}
