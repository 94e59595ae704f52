/*
 * Reads and writes ApiUpvotesResponse as a JSON object with the keys count, _links and _embedded.
 * The constructor asks the Moshi instance for one delegate adapter per property. fromJson walks
 * the object's keys, matches each by its position in options and hands the value to that key's
 * delegate, then builds the response after the object is closed. toJson writes the three keys in a
 * fixed order through the same delegates.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUpvotesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiUpvotesResponse>() {
    /**
     * The order here is what fromJson relies on: selectName returns the index of the matched key,
     * so 0, 1 and 2 stand for count, _links and _embedded.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "_links", "_embedded")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "count",
        )
    private val linksAdapter: JsonAdapter<ApiUpvotesResponse.Links> =
        moshi.adapter(
            ApiUpvotesResponse.Links::class.java,
            emptySet(),
            "links",
        )
    private val embeddedAdapter: JsonAdapter<ApiUpvotesResponse.Embedded> =
        moshi.adapter(
            ApiUpvotesResponse.Embedded::class.java,
            emptySet(),
            "embedded",
        )

    override fun fromJson(reader: JsonReader): ApiUpvotesResponse {
        // The locals start as null so that a key absent from the JSON can be told apart from one
        // that was read; a repeated key simply overwrites the earlier value.
        var count: Int? = null
        var links: ApiUpvotesResponse.Links? = null
        var embedded: ApiUpvotesResponse.Embedded? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for count is rejected at once rather than stored, because
                // the property is a non-null Int.
                0 -> count =
                    this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "count",
                        "count",
                        reader,
                    )
                1 -> links =
                    this.linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "links",
                        "_links",
                        reader,
                    )
                2 -> embedded =
                    this.embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "embedded",
                        "_embedded",
                        reader,
                    )
                -1 -> {
                    // selectName returned -1 for an unknown key without consuming it, so the name
                    // and its value are both skipped; for example, an extra "total": 5 is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object is only detected here, after the whole object has been
        // read, and the error names both the Kotlin and the JSON name, such as links and _links.
        return ApiUpvotesResponse(count ?: throw Util.missingProperty("count", "count", reader),
            links ?: throw Util.missingProperty("links", "_links", reader),
            embedded ?: throw Util.missingProperty("embedded", "_embedded", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiUpvotesResponse?,
    ) {
        // The signature accepts null because JsonAdapter declares it, but this adapter cannot
        // write a null; the message points callers to nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        this.intAdapter.toJson(writer, value_.count)
        writer.name("_links")
        this.linksAdapter.toJson(writer, value_.links)
        writer.name("_embedded")
        this.embeddedAdapter.toJson(writer, value_.embedded)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiUpvotesResponse)"
}
