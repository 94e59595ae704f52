/*
 * Parses and writes the top-level saved-books response object, which has the keys count, _links
 * and _embedded. fromJson selects each key by its index in options and hands the value to a
 * dedicated Int, Links or Embedded adapter that Moshi supplies at construction; unknown keys are
 * skipped. All three properties are required. A JSON null fails as soon as it is read, and an
 * absent key fails after the object ends. toJson emits the same three keys in the same order.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.userbooks.api.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SavedBooksResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SavedBooksResponse>() {
    /**
     * Order matters here: in fromJson's when, index 0 is count, 1 is _links and 2 is _embedded.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "_links", "_embedded")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "count")

    private val linksAdapter: JsonAdapter<Links> = moshi.adapter<Links>(Links::class.java, emptySet(),
            "links")

    private val embeddedAdapter: JsonAdapter<SavedBooksResponse.Embedded>
            = moshi.adapter<SavedBooksResponse.Embedded>(SavedBooksResponse.Embedded::class.java, emptySet(),
            "embedded")
    
    override fun fromJson(reader: JsonReader): SavedBooksResponse {
        var count: Int? = null
        var links: Links? = null
        var embedded: SavedBooksResponse.Embedded? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    count = intAdapter.fromJson(reader)
                    if (count == null) {
                        throw Util.unexpectedNull("count", "count", reader)
                    }
                }
                1 -> {
                    links = linksAdapter.fromJson(reader)
                    if (links == null) {
                        // Errors name both the Kotlin property and the JSON key, so a links
                        // failure reports "_links".
                        throw Util.unexpectedNull("links", "_links", reader)
                    }
                }
                2 -> {
                    embedded = embeddedAdapter.fromJson(reader)
                    if (embedded == null) {
                        throw Util.unexpectedNull("embedded", "_embedded", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"count":3,"_links":{...}} with no _embedded reaches this point with
        // embedded still null and throws missingProperty for "_embedded". The count is never
        // checked against the list size.
        return SavedBooksResponse(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            links = links ?: throw Util.missingProperty("links", "_links", reader),
            embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SavedBooksResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("_links")
        linksAdapter.toJson(writer, value_.links)
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value_.embedded)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("SavedBooksResponse").append(')')
        }
}
