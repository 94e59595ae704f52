/*
 * Converts between JSON objects and SeriesLinks values, reading the self, follow and unfollow keys
 * in any order and skipping unknown ones. self is required, while follow and unfollow may be null
 * or absent. None of the three has a default, so fromJson always uses the primary constructor and
 * keeps no bitmask.
 */
package com.jalvolin.api.model.promo

import com.jalvolin.api.model.promo.ApiSeriesPromo.ApiSeries.SeriesLinks
import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSeriesPromo_ApiSeries_SeriesLinksJsonAdapter(moshi: Moshi) :
        JsonAdapter<SeriesLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("self", "follow", "unfollow")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    /**
     * Shared by follow and unfollow; no null check follows their reads, so a JSON null or a
     * missing key leaves the property null.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java,
            emptySet(), "follow")

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("ApiSeriesPromo.ApiSeries.SeriesLinks").append(')')
    }

    override fun fromJson(reader: JsonReader): SeriesLinks {
        var self: Link? = null
        var follow: Link? = null
        var unfollow: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    self = linkAdapter.fromJson(reader)
                    // A JSON null for self is rejected here, while an absent self is rejected when
                    // SeriesLinks is built below.
                    if (self == null) {
                        throw Util.unexpectedNull("self", "self", reader)
                    }
                }
                1 -> {
                    follow = nullableLinkAdapter.fromJson(reader)
                }
                2 -> {
                    unfollow = nullableLinkAdapter.fromJson(reader)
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
     * All three names are written in a fixed order, whichever of them were present when the value
     * was read.
     */
    override fun toJson(writer: JsonWriter, value_: SeriesLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value_.self)
        writer.name("follow")
        nullableLinkAdapter.toJson(writer, value_.follow)
        writer.name("unfollow")
        nullableLinkAdapter.toJson(writer, value_.unfollow)
        writer.endObject()
    }
}
