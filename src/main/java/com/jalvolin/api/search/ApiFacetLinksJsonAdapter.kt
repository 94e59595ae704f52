/*
 * Reads and writes ApiFacetLinks as a JSON object. While scanning, it stores known keys in
 * nullable locals, skips unknown keys and builds the result after endObject. Unlike the other
 * facet adapters, it treats one field as optional: "contributor" may be absent or null, while
 * "booksurl" is required.
 */
package com.jalvolin.api.search

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiFacetLinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiFacetLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "booksurl",
        "contributor",
    )

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(
        Link::class.java,
        emptySet(),
        "booksLink",
    )

    /**
     * Same Link class as linkAdapter, but held in a separate field typed Link? so that a null
     * result is kept instead of raising an error.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(
        Link::class.java,
        emptySet(),
        "contributorLink",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ApiFacetLinks)"

    override fun fromJson(reader: JsonReader): ApiFacetLinks {
        var booksLink: Link? = null
        var contributorLink: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> booksLink =
                    linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "booksLink",
                        "booksurl",
                        reader,
                    )
                // Whatever nullableLinkAdapter returns is kept, including null, and a missing key
                // also leaves null, so the two cases look the same afterwards.
                1 -> contributorLink = nullableLinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiFacetLinks(
            booksLink = booksLink ?: throw Util.missingProperty(
                "booksLink",
                "booksurl",
                reader,
            ),
            contributorLink = contributorLink,
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiFacetLinks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("booksurl")
        linkAdapter.toJson(writer, value.booksLink)
        writer.name("contributor")
        // The "contributor" key is written even when contributorLink is null; the value written
        // then is whatever nullableLinkAdapter produces for null.
        nullableLinkAdapter.toJson(writer, value.contributorLink)
        writer.endObject()
    }
}
