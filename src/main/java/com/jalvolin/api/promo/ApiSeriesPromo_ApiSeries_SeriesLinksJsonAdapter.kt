/*
 * Reads and writes the links object of a series, where self is required and follow and unfollow
 * are optional. Because no property has a default, the result is always built with the primary
 * constructor, and no mask or reflection is needed.
 */
package com.jalvolin.api.promo

import com.jalvolin.api.promo.ApiSeriesPromo.ApiSeries.SeriesLinks
import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSeriesPromo_ApiSeries_SeriesLinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SeriesLinks>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "self",
        "follow",
        "unfollow",
    )

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(
        Link::class.java,
        emptySet(),
        "self",
    )

    /**
     * Shared by follow and unfollow; a missing key and a JSON null both leave the property null.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(
        Link::class.java,
        emptySet(),
        "follow",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ApiSeriesPromo.ApiSeries.SeriesLinks)"

    override fun fromJson(reader: JsonReader): SeriesLinks {
        var self: Link? = null
        var follow: Link? = null
        var unfollow: Link? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The when has no else branch because selectName yields only 0 to 2, or -1 for keys
            // outside these options, and unknown keys are skipped together with their values.
            when (reader.selectName(options)) {
                // A null self fails here; a missing self fails when the object is built below.
                0 -> self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "self",
                    "self",
                    reader
                )
                1 -> follow = nullableLinkAdapter.fromJson(reader)
                2 -> unfollow = nullableLinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SeriesLinks(
            self = self ?: throw Util.missingProperty("self", "self", reader),
            follow = follow,
            unfollow = unfollow
        )
    }

    /**
     * Writes self, follow and unfollow in that order after rejecting a null value.
     */
    override fun toJson(writer: JsonWriter, value: SeriesLinks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.name("follow")
        nullableLinkAdapter.toJson(writer, value.follow)
        writer.name("unfollow")
        nullableLinkAdapter.toJson(writer, value.unfollow)
        writer.endObject()
    }
}
