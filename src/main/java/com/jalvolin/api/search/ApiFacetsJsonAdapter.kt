/*
 * Maps a JSON object holding "author" and "narrator" arrays to ApiFacets and back. A single
 * adapter, built for List<ApiFacet>, serves both keys, and each element goes through the ApiFacet
 * adapter that moshi resolves. Reading accepts the keys in any order and skips unknown ones. Both
 * arrays must be present once the object ends.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiFacetsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiFacets>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author",
        "narrator",
    )

    /**
     * The name "authors" appears in error messages only; the adapter is reused for narrators
     * because both fields share the List<ApiFacet> type.
     */
    private val listOfApiFacetAdapter: JsonAdapter<List<ApiFacet>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiFacet::class.java,
            ),
            emptySet(),
            "authors",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ApiFacets)"

    override fun fromJson(reader: JsonReader): ApiFacets {
        var authors: List<ApiFacet>? = null
        var narrators: List<ApiFacet>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array gives an empty list and is accepted; only a null result or a
                // missing key fails. For example, a body without "narrator" throws missingProperty
                // for narrators after the loop.
                0 -> authors =
                    listOfApiFacetAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "authors",
                        "author",
                        reader,
                    )
                1 -> narrators =
                    listOfApiFacetAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "narrators",
                        "narrator",
                        reader,
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiFacets(
            authors = authors ?: throw Util.missingProperty(
                "authors",
                "author",
                reader,
            ),
            narrators = narrators ?: throw Util.missingProperty(
                "narrators",
                "narrator",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiFacets?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author")
        // Both lists are always written, authors first and then narrators, even when they are
        // empty.
        listOfApiFacetAdapter.toJson(writer, value.authors)
        writer.name("narrator")
        listOfApiFacetAdapter.toJson(writer, value.narrators)
        writer.endObject()
    }
}
