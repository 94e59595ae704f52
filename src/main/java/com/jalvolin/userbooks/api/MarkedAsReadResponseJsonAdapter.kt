/*
 * Converts MarkedAsReadResponse to and from JSON through Moshi. Reading walks the object key by
 * key and hands each known value to the adapter fetched for its type. It skips unknown keys and
 * builds the response only once all three keys were seen. Writing emits the keys in one fixed
 * order. The nested Links and Embedded values are left to whatever adapters the Moshi instance
 * supplies for those types.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MarkedAsReadResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarkedAsReadResponse>() {
    /**
     * Key positions here are the indexes selectName returns, so the branches 0, 1 and 2 in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "_links", "_embedded")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "count")

    private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(), "links")

    private val embeddedAdapter: JsonAdapter<MarkedAsReadResponse.Embedded> =
            moshi.adapter(MarkedAsReadResponse.Embedded::class.java, emptySet(), "embedded")

    public override fun fromJson(reader: JsonReader): MarkedAsReadResponse {
        var count: Int? = null
        var links: Links? = null
        var embedded: MarkedAsReadResponse.Embedded? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and an explicit JSON null throws
                // the Util error naming both the property and its JSON key.
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                1 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
                2 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded",
                        "_embedded", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // For example, an extra key such as "page" yields -1, and its whole value,
                    // nested or not, is discarded.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Key order in the input does not matter, but a key absent from the object fails here
        // instead of getting a default.
        return MarkedAsReadResponse(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            links = links ?: throw Util.missingProperty("links", "_links", reader),
            embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: MarkedAsReadResponse?) {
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

    public override fun toString(): String = "GeneratedJsonAdapter(MarkedAsReadResponse)"
}
