/*
 * Reads and writes SavedBooksResponse JSON by streaming over the object's names. The options table
 * maps the three wire names to indices. fromJson fills nullable locals from delegate adapters,
 * which are obtained from Moshi once at construction, and then builds the data class. toJson
 * writes the same three names back in a fixed order. The nested links and embedded objects are
 * handled entirely by those delegate adapters.
 */
package com.jalvolin.userbooks.api

import com.jalvolin.userbooks.api.SavedBooksResponse.Embedded
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SavedBooksResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SavedBooksResponse>() {

    /**
     * Index order here fixes the when branches in fromJson: 0 is count, 1 is _links, 2 is
     * _embedded.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "_links", "_embedded")

    /**
     * javaPrimitiveType requests the primitive int adapter, and the trailing string is the
     * property name Moshi reports in errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")
    private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(), "links")
    private val embeddedAdapter: JsonAdapter<Embedded> = moshi.adapter(Embedded::class.java, emptySet(), "embedded")

    override fun fromJson(reader: JsonReader): SavedBooksResponse {
        var count: Int? = null
        var links: Links? = null
        var embedded: Embedded? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, and such keys are skipped along
            // with their values, so extra server fields do not fail parsing.
            when (reader.selectName(options)) {
                // An explicit JSON null on a present key throws at once, while an absent key is
                // only detected after the loop.
                0 -> count = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("count", "count", reader)
                1 -> links = linksAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("links", "_links", reader)
                2 -> embedded = embeddedAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("embedded", "_embedded", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required key that never appeared throws missingProperty here. A key repeated in the
        // input keeps the last value read.
        return SavedBooksResponse(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            links = links ?: throw Util.missingProperty("links", "_links", reader),
            embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SavedBooksResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("_links")
        linksAdapter.toJson(writer, value.links)
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value.embedded)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(SavedBooksResponse)")
    }
}
