/*
 * Converts between a JSON object and ApiFacet through Moshi's streaming reader and writer. Reading
 * stores each known key in a nullable local and skips unknown keys. The facet is built only after
 * the object closes, so both fields must have appeared by then. Writing emits the two keys in
 * fixed order through the same nested adapters.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiFacetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiFacet>() {
    /**
     * selectName returns a key's index in this list, so 0 means "value" and 1 means "_links";
     * reordering the list would swap the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "value",
        "_links",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    private val apiFacetLinksAdapter: JsonAdapter<ApiFacetLinks> = moshi.adapter(
        ApiFacetLinks::class.java,
        emptySet(),
        "links",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ApiFacet)"

    override fun fromJson(reader: JsonReader): ApiFacet {
        var name: String? = null
        var links: ApiFacetLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null result for a key that is present fails here at once, while an absent key
                // fails only after the loop; if a key repeats, its last value wins.
                0 -> name =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "value",
                        reader,
                    )
                1 -> links =
                    apiFacetLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "links",
                        "_links",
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
        // Example: {"value":"X"} with no "_links" key reaches this point with links still null and
        // throws missingProperty for links.
        return ApiFacet(
            name = name ?: throw Util.missingProperty(
                "name",
                "value",
                reader,
            ),
            links = links ?: throw Util.missingProperty(
                "links",
                "_links",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiFacet?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value.name)
        writer.name("_links")
        apiFacetLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }
}
