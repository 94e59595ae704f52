/*
 * Reads and writes SearchResponse by hand, handling only the two top-level keys and passing each
 * nested object to an adapter taken from the supplied Moshi instance. fromJson walks the object
 * once and matches names against options by index. Only after endObject does it check that both
 * keys were seen. toJson always writes "_links" before "_embedded".
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects.requireNonNull

class SearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResponse>() {
    override fun fromJson(reader: JsonReader): SearchResponse? {
        var links: SearchResponse.Links? = null
        var searchEmbedded: SearchResponse.SearchEmbedded? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index within options: 0 for "_links", 1 for "_embedded", and
            // -1 for any other name.
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull, whereas an absent key is reported
                // later as missingProperty. If a key repeats, the last value wins.
                0 -> links = linksAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("links", "_links", reader)
                1 -> searchEmbedded = searchEmbeddedAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("embedded", "_embedded", reader)
                -1 -> {
                    // Unknown property: skip both its name and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Either variable still null here means its key never appeared in the object.
        return SearchResponse(
            links = links ?: throw Util.missingProperty("links", "_links", reader),
            embedded = searchEmbedded
                ?: throw Util.missingProperty("embedded", "_embedded", reader)
        )
    }

    override fun toJson(writer: JsonWriter, searchResponse: SearchResponse?) {
        // A null value is rejected rather than written as JSON null.
        val s = requireNonNull<SearchResponse>(searchResponse, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("_links")
        linksAdapter.toJson(writer, s.links)
        writer.name("_embedded")
        searchEmbeddedAdapter.toJson(writer, s.embedded)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchResponse)"

    /**
     * The order of these strings fixes the indices the when branches above depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_links", "_embedded")

    /**
     * The last argument is the field name Moshi associates with this adapter lookup.
     */
    private val linksAdapter = moshi.adapter<SearchResponse.Links>(
        SearchResponse.Links::class.java,
        emptySet(),
        "links"
    )

    private val searchEmbeddedAdapter = moshi.adapter<SearchResponse.SearchEmbedded>(
        SearchResponse.SearchEmbedded::class.java,
        emptySet(),
        "embedded"
    )
}
