/*
 * Converts MyNarrationRatingsResponse to and from JSON through Moshi. fromJson collects count,
 * _links and _embedded into nullable locals while looping over the keys, then checks that each one
 * was present. toJson writes the three keys in a fixed order. Parsing of the rating list is left
 * entirely to the Embedded adapter obtained from Moshi.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MyNarrationRatingsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MyNarrationRatingsResponse>() {
    /**
     * selectName maps "count" to 0, "_links" to 1 and "_embedded" to 2, which matches the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "_links", "_embedded")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "count")

    private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(), "links")

    private val embeddedAdapter: JsonAdapter<MyNarrationRatingsResponse.Embedded> =
            moshi.adapter(MyNarrationRatingsResponse.Embedded::class.java, emptySet(), "embedded")

    public override fun fromJson(reader: JsonReader): MyNarrationRatingsResponse {
        var count: Int? = null
        var links: Links? = null
        var embedded: MyNarrationRatingsResponse.Embedded? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch rejects an explicit JSON null with an error naming the property and
                // its JSON key, and a key seen twice keeps its last value.
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                1 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
                2 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded",
                        "_embedded", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the entire unknown value, including nested objects, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"_embedded": {...}, "count": 3, "_links": {...}} parses in any key order, but
        // dropping "count" throws the missing-property error here.
        return MyNarrationRatingsResponse(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            links = links ?: throw Util.missingProperty("links", "_links", reader),
            embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: MyNarrationRatingsResponse?) {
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

    public override fun toString(): String = "GeneratedJsonAdapter(MyNarrationRatingsResponse)"
}
