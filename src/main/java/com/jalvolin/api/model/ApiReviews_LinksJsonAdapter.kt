/*
 * Reads and writes the links object of an ApiReviews page with Moshi. fromJson matches each key
 * against a fixed options table, reads prev and next through a nullable Link adapter and self
 * through a non-null one, then builds ApiReviews.Links once the object closes. toJson writes all
 * three keys in a fixed order. Both Link adapters are taken once from the given Moshi instance and
 * reused on every call.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReviews_LinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiReviews.Links>() {
    /**
     * selectName returns a position in this list, so the when branches 0, 1 and 2 must keep this
     * order of names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("prev", "self", "next")
    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter<Link?>(Link::class.java, emptySet(), "prev")
    private val linkAdapter: JsonAdapter<Link> =
        moshi.adapter<Link>(Link::class.java, emptySet(), "self")

    override fun fromJson(reader: JsonReader): ApiReviews.Links? {
        var prev: Link? = null
        var self: Link? = null
        var next: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    prev = nullableLinkAdapter.fromJson(reader)
                }

                1 -> {
                    // A JSON null for self throws here, and an absent self is caught after the
                    // loop, so self is always set. For example, {"self": {...}} alone parses with
                    // prev and next left null.
                    self =
                        linkAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "self",
                                "self",
                                reader,
                            )
                }

                2 -> {
                    next = nullableLinkAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // response do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiReviews.Links(
            prev = prev,
            self = self ?: throw Util.missingProperty("self", "self", reader),
            next = next,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiReviews.Links?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prev")
        nullableLinkAdapter.toJson(writer, value.prev)
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.name("next")
        nullableLinkAdapter.toJson(writer, value.next)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiReviews.Links)"
}
