/*
 * Converts ApiFacets to and from a JSON object with two required array keys, author and narrator,
 * each a list of ApiFacet objects. One list adapter from Moshi serves both keys, so every element
 * of either array goes through the same ApiFacet adapter. fromJson skips unknown keys and checks
 * for both lists only after the object closes. toJson writes author first, then narrator.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiFacetsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiFacets>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "author",
            "narrator",
        )

    /**
     * This adapter is shared by both properties. The authors label passed here only names the
     * property in Moshi's lookup errors, which would occur at construction.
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

    override fun fromJson(reader: JsonReader): ApiFacets? {
        var authors: List<ApiFacet>? = null
        var narrators: List<ApiFacet>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    authors =
                        listOfApiFacetAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull(
                            "authors",
                            "author",
                            reader,
                        )
                }

                // narrator uses the same adapter but has its own null check. {"author": [],
                // "narrator": null} fails naming narrators, while two empty arrays give two empty
                // lists.
                1 -> {
                    narrators =
                        listOfApiFacetAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull(
                            "narrators",
                            "narrator",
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
        return ApiFacets(
            authors =
                authors ?: throw Util.missingProperty("authors", "author", reader),
            narrators =
                narrators ?: throw Util.missingProperty("narrators", "narrator", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiFacets?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("author")
        listOfApiFacetAdapter.toJson(writer, value.authors)

        writer.name("narrator")
        listOfApiFacetAdapter.toJson(writer, value.narrators)

        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ApiFacets").append(')')
    }
}
