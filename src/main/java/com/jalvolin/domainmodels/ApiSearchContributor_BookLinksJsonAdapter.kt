/*
 * Reads and writes ApiSearchContributor.BookLinks as a JSON object with a required "books" link
 * and an optional "contributor" link. Reading matches each key by its position in the options
 * list, skips unknown keys, and checks for a missing books link once the object ends. Writing
 * always emits both keys and hands the contributor, null or not, to its own adapter.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiSearchContributor_BookLinksJsonAdapter(
    moshi: Moshi,
): JsonAdapter<ApiSearchContributor.BookLinks>() {
    /**
     * Order matters here: selectName returns 0 for "books" and 1 for "contributor", and the when
     * branches in fromJson depend on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("books", "contributor")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "books")

    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java,
        emptySet(), "contributor")

    override fun toString(): String = "GeneratedJsonAdapter(ApiSearchContributor.BookLinks)"

    override fun fromJson(reader: JsonReader): ApiSearchContributor.BookLinks {
        var books: Link? = null
        var contributor: Link? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears more than once, its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for books fails right away, while a books key that is
                    // absent is caught only after the loop.
                    books = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("books",
                        "books", reader)
                }
                1 -> {
                    contributor = nullableLinkAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ApiSearchContributor.BookLinks(
            books = books ?: throw Util.missingProperty("books", "books", reader),
            contributor = contributor,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSearchContributor.BookLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("books")
        linkAdapter.toJson(writer, value_.books)
        writer.name("contributor")
        nullableLinkAdapter.toJson(writer, value_.contributor)
        writer.endObject()
    }
}
