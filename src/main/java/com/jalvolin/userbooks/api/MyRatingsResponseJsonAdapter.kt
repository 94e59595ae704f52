/*
 * Converts the top-level ratings response between JSON and MyRatingsResponse. fromJson matches the
 * count, _links and _embedded keys and hands each value to an adapter for its type, fetched once
 * at construction. It builds the result only after the whole object is read, so all three keys are
 * required but may come in any order. toJson always writes them as count, _links, _embedded.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyRatingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MyRatingsResponse>() {
    /**
     * The order here sets the selectName indices 0, 1 and 2 that fromJson uses.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "_links", "_embedded")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")
    private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(), "links")
    private val embeddedAdapter: JsonAdapter<MyRatingsResponse.Embedded> =
        moshi.adapter(MyRatingsResponse.Embedded::class.java, emptySet(), "embedded")

    /**
     * 39 is the exact length: 21 for the prefix, 17 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MyRatingsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MyRatingsResponse {
        var count: Int? = null
        var links: Links? = null
        var embedded: MyRatingsResponse.Embedded? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: the name first, then its whole value, nested objects
                    // included, so the loop resumes at the next key.
                    reader.skipValue()
                }
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                // Errors report both the Kotlin name links and the JSON name _links.
                1 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
                2 -> embedded = embeddedAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("embedded", "_embedded", reader)
            }
        }
        reader.endObject()
        return MyRatingsResponse(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            links = links ?: throw Util.missingProperty("links", "_links", reader),
            embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MyRatingsResponse?) {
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
}
