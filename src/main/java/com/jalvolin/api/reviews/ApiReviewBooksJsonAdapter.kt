/*
 * Reads and writes ApiReviewBooks as a JSON object with count, _embedded and _links, handing each
 * value to its own Moshi adapter. The Embedded and Links adapters are looked up from the same
 * Moshi instance. All three fields are required when reading, and other names are skipped.
 */
package com.jalvolin.api.reviews

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReviewBooksJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReviewBooks>() {

    private val options: JsonReader.Options = JsonReader.Options.of("count", "_embedded", "_links")
    /**
     * count is looked up as a primitive int, which matches its non-null Kotlin Int type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")
    private val embeddedAdapter: JsonAdapter<ApiReviewBooks.Embedded> = moshi.adapter(ApiReviewBooks.Embedded::class.java, emptySet(), "embedded")
    private val linksAdapter: JsonAdapter<ApiReviewBooks.Links> = moshi.adapter(ApiReviewBooks.Links::class.java, emptySet(), "links")

    override fun fromJson(reader: JsonReader): ApiReviewBooks {
        reader.beginObject()
        // These locals start as null, so a local that is still null after the loop means its field
        // never appeared, and missingProperty reports it. A JSON null is caught earlier, inside
        // the loop, by unexpectedNull.
        var count: Int? = null
        var embedded: ApiReviewBooks.Embedded? = null
        var links: ApiReviewBooks.Links? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                1 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded", "_embedded", reader)
                2 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
                -1 -> {
                    // An unknown name is skipped together with its whole value, nested objects
                    // included, so the reader stays positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiReviewBooks(
            count ?: throw Util.missingProperty("count", "count", reader),
            embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
            links ?: throw Util.missingProperty("links", "_links", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiReviewBooks?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("_embedded")
        embeddedAdapter.toJson(writer, value_.embedded)
        writer.name("_links")
        linksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiReviewBooks").append(')')
    }
}
