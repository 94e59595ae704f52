/*
 * Converts Contributor.BookLinks to and from a JSON object with one required key, books, whose
 * value is a Link. Parsing skips unknown keys and throws if books is null or absent. Writing
 * throws on a null value.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** @suppress */
class Contributor_BookLinksJsonAdapter(moshi: Moshi) :
    JsonAdapter<Contributor.BookLinks>() {
    /**
     * selectName returns 0 for books and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("books")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(
        Link::class.java,
        emptySet(),
        "books",
    )

    override fun fromJson(reader: JsonReader): Contributor.BookLinks {
        var books: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    books = linkAdapter.fromJson(reader)
                    if (books == null) {
                        // An explicit null throws here; a books key that never appears throws
                        // after endObject, when the result is built.
                        throw Util.unexpectedNull("books", "books", reader)
                    }
                }
            }
        }
        reader.endObject()
        return Contributor.BookLinks(
            books = books ?: throw Util.missingProperty("books", "books", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Contributor.BookLinks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("books")
        // The nested Link object is written by the adapter that Moshi supplies for Link.
        linkAdapter.toJson(writer, value.books)
        writer.endObject()
    }

    /**
     * The capacity of 43 equals the length of the text appended.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("Contributor.BookLinks")
        append(')')
    }
}
