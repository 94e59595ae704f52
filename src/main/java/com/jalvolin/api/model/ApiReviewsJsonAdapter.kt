/*
 * Decodes and encodes ApiReviews pages. The _embedded and _links objects are handed to adapters
 * for the nested classes fetched from the supplied Moshi instance, and those adapters decode each
 * review. All three properties are required: a JSON null fails during the loop, a missing key
 * fails after the object closes, and unknown keys are skipped.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReviewsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReviews>() {

    private val options: JsonReader.Options = JsonReader.Options.of("count", "_embedded", "_links")

    /**
     * count is stored as read and is not compared with the size of the embedded review list.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Integer.TYPE, emptySet(), "count")

    private val embeddedAdapter: JsonAdapter<ApiReviews.Embedded> = moshi.adapter<ApiReviews.Embedded>(ApiReviews.Embedded::class.java, emptySet(), "embedded")

    private val linksAdapter: JsonAdapter<ApiReviews.Links> = moshi.adapter<ApiReviews.Links>(ApiReviews.Links::class.java, emptySet(), "links")

    override fun fromJson(reader: JsonReader): ApiReviews {
        var count: Int? = null
        var embedded: ApiReviews.Embedded? = null
        var links: ApiReviews.Links? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // Indexes follow the order of options: 0 is count, 1 is _embedded and 2 is _links.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    count = this.intAdapter.fromJson(reader)
                    if (count == null) {
                        throw Util.unexpectedNull("count", "count", reader)
                    }
                }
                1 -> {
                    embedded = this.embeddedAdapter.fromJson(reader)
                    if (embedded == null) {
                        throw Util.unexpectedNull("embedded", "_embedded", reader)
                    }
                }
                2 -> {
                    links = this.linksAdapter.fromJson(reader)
                    if (links == null) {
                        throw Util.unexpectedNull("links", "_links", reader)
                    }
                }
            }
        }

        reader.endObject()

        // The checks run in declaration order, so a body holding only _links reports count as
        // missing, not _embedded.
        if (count == null) {
            throw Util.missingProperty("count", "count", reader)
        } else if (embedded == null) {
            throw Util.missingProperty("embedded", "_embedded", reader)
        } else if (links == null) {
            throw Util.missingProperty("links", "_links", reader)
        }

        return ApiReviews(count, embedded, links)
    }

    /**
     * Writes count, _embedded and _links in that order, each through the same adapter used for
     * reading.
     */
    override fun toJson(writer: JsonWriter, value_: ApiReviews?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("count")
        this.intAdapter.toJson(writer, value_.count)

        writer.name("_embedded")
        this.embeddedAdapter.toJson(writer, value_.embedded)

        writer.name("_links")
        this.linksAdapter.toJson(writer, value_.links)

        writer.endObject()
    }

    /**
     * The capacity 32 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(ApiReviews)") }
}
