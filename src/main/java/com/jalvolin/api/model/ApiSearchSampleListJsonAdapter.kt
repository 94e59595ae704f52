/*
 * Converts ApiSearchSampleList to and from a JSON object with _embedded and _links, both required.
 * fromJson reads keys in any order and hands each value to the Embedded or Links adapter obtained
 * from the Moshi instance. Other keys are skipped with their values. The local links fills the
 * apiLinks property, and error messages name apiLinks beside the JSON key _links.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSearchSampleListJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSearchSampleList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_embedded", "_links")
    private val embeddedAdapter: JsonAdapter<ApiSearchSampleList.Embedded> =
        moshi.adapter(ApiSearchSampleList.Embedded::class.java, emptySet(), "embedded")
    private val linksAdapter: JsonAdapter<ApiSearchSampleList.Links> =
        moshi.adapter(ApiSearchSampleList.Links::class.java, emptySet(), "apiLinks")

    override fun fromJson(reader: JsonReader): ApiSearchSampleList {
        var embedded: ApiSearchSampleList.Embedded? = null
        var links: ApiSearchSampleList.Links? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> embedded = embeddedAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("embedded", "_embedded", reader)
                // An explicit null _links fails here; an absent one fails later, when the result
                // is built after endObject.
                1 -> links = linksAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("apiLinks", "_links", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiSearchSampleList(
            embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
            apiLinks = links ?: throw Util.missingProperty("apiLinks", "_links", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiSearchSampleList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always written, _embedded first, since neither property can be null.
        writer.beginObject()
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value.embedded)
        writer.name("_links")
        linksAdapter.toJson(writer, value.apiLinks)
        writer.endObject()
    }

    /**
     * Capacity 41 equals 21 prefix characters, 19 for the class name and one for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ApiSearchSampleList").append(')')
    }
}
