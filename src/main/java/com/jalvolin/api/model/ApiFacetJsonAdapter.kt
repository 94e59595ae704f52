/*
 * Maps ApiFacet to and from a JSON object keyed value and _links, the names declared on the data
 * class, while the Kotlin properties are name and links. fromJson reads the keys in any order and
 * skips unknown ones. It builds the facet only after the closing brace, and both keys must be
 * present and non-null. The nested _links object goes to the ApiFacetLinks adapter that Moshi
 * supplies, so a failure inside it surfaces from this call.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiFacetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiFacet>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "value",
            "_links",
        )

    /**
     * The last argument names the Kotlin property for Moshi's messages. The JSON key value appears
     * only in options and in toJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    private val apiFacetLinksAdapter: JsonAdapter<ApiFacetLinks> =
        moshi.adapter(
            ApiFacetLinks::class.java,
            emptySet(),
            "links",
        )

    override fun fromJson(reader: JsonReader): ApiFacet? {
        var name: String? = null
        var links: ApiFacetLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name =
                        stringAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("name", "value", reader)
                }

                1 -> {
                    links =
                        apiFacetLinksAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("links", "_links", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiFacet(
            name = name ?: throw Util.missingProperty("name", "value", reader),
            links = links ?: throw Util.missingProperty("links", "_links", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiFacet?,
    ) {
        // Writing a null facet throws, so callers holding a possibly-null ApiFacet must use
        // nullSafe() on this adapter.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value.name)

        writer.name("_links")
        apiFacetLinksAdapter.toJson(writer, value.links)

        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ApiFacet").append(')')
    }
}
