/*
 * Reads and writes ApiSearchSampleList JSON by handing the _embedded object and the _links object
 * to the adapters Moshi supplies for the nested Embedded and Links types. fromJson consumes the
 * object once, keeps whatever appears under the two known names and discards any other member. It
 * builds the list only if both names were seen. toJson emits both names in a fixed order,
 * _embedded then _links.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiSearchSampleListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSearchSampleList>() {
    /**
     * Index 0 is _embedded and index 1 is _links, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "_embedded",
            "_links",
        )

    private val embeddedAdapter: JsonAdapter<ApiSearchSampleList.Embedded> =
        moshi.adapter(
            ApiSearchSampleList.Embedded::class.java,
            emptySet(),
            "embedded",
        )

    private val linksAdapter: JsonAdapter<ApiSearchSampleList.Links> =
        moshi.adapter(
            ApiSearchSampleList.Links::class.java,
            emptySet(),
            "apiLinks",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiSearchSampleList"})"

    override fun fromJson(reader: JsonReader): ApiSearchSampleList {
        var embedded: ApiSearchSampleList.Embedded? = null
        var apiLinks: ApiSearchSampleList.Links? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name is not rejected. Each occurrence overwrites the local, so the last
            // one wins.
            when (reader.selectName(options)) {
                0 ->
                    embedded =
                        embeddedAdapter.fromJson(reader)
                            ?: throw unexpectedNull("embedded", "_embedded", reader)
                1 ->
                    apiLinks =
                        linksAdapter.fromJson(reader)
                            ?: throw unexpectedNull("apiLinks", "_links", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required. For example, an object holding only _links throws a
        // missing-property error naming embedded and _embedded.
        return ApiSearchSampleList(
            embedded = embedded ?: throw missingProperty("embedded", "_embedded", reader),
            apiLinks = apiLinks ?: throw missingProperty("apiLinks", "_links", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiSearchSampleList?,
    ) {
        // Null input is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value.embedded)
        writer.name("_links")
        linksAdapter.toJson(writer, value.apiLinks)
        writer.endObject()
    }
}
