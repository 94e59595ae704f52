/*
 * Converts ApiFacetLinks to and from a JSON object with a single required key, booksurl. Its value
 * is passed to whatever adapter Moshi supplies for the domain Link type. Every other key in the
 * object is skipped without being read, so toJson writes back only booksurl.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiFacetLinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiFacetLinks>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "booksurl",
        )

    private val linkAdapter: JsonAdapter<Link> =
        moshi.adapter(
            Link::class.java,
            emptySet(),
            "booksLink",
        )

    override fun fromJson(reader: JsonReader): ApiFacetLinks? {
        var booksLink: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key other than booksurl yields -1 and is skipped, so {"self": {...}, "booksurl":
            // {...}} keeps only booksurl. skipName consumes the key and skipValue its value, in
            // that order.
            when (reader.selectName(options)) {
                0 -> {
                    booksLink =
                        linkAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull(
                            "booksLink",
                            "booksurl",
                            reader,
                        )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiFacetLinks(
            booksLink = booksLink ?: throw Util.missingProperty("booksLink", "booksurl", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiFacetLinks?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("booksurl")
        linkAdapter.toJson(writer, value.booksLink)

        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ApiFacetLinks").append(')')
    }
}
