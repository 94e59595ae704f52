/*
 * Converts ApiSeries.SeriesLinks to and from a JSON object of six links using Moshi. fromJson
 * matches each name against options by index and passes the value to one of two Link adapters
 * built in init. toJson writes the six names back in a fixed order using the same adapters. The
 * self, follow and unfollow links must be present and non-null, while next, previous and
 * authorsbooks may be absent or null.
 */
package com.jalvolin.api.series

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSeries_SeriesLinksJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSeries.SeriesLinks>() {
    /**
     * selectName returns each name's position in this list, so the when branches in fromJson
     * depend on this order. The JSON name authorsbooks is all lowercase, unlike the property
     * authorsBooks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf<String>(
        "self",
        "follow",
        "unfollow",
        "next",
        "previous",
        "authorsbooks"
    ))

    private val linkAdapter: JsonAdapter<Link>
    /**
     * Both adapters come from the same Link class, so the Kotlin types alone do not make one
     * nullable and one not. The null checks in fromJson enforce the required links.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?>

    override fun fromJson(reader: JsonReader): ApiSeries.SeriesLinks {
        reader.beginObject()
        var `self`: Link? = null
        var follow: Link? = null
        var unfollow: Link? = null
        var next: Link? = null
        var previous: Link? = null
        var authorsBooks: Link? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for an unknown name. Skipping both the name and its
                    // value keeps the reader on the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required link fails here with unexpectedNull, while
                // an absent one fails after the loop with missingProperty. A repeated name
                // overwrites the earlier value.
                0 -> `self` = linkAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("self", "self", reader)
                1 -> follow = linkAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("follow", "follow", reader)
                2 -> unfollow = linkAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("unfollow", "unfollow", reader)
                // An explicit null and an absent name both leave the local as null, and it reaches
                // the constructor as null.
                3 -> next = nullableLinkAdapter.fromJson(reader)
                4 -> previous = nullableLinkAdapter.fromJson(reader)
                5 -> authorsBooks = nullableLinkAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ApiSeries.SeriesLinks(
            `self` = `self` ?: throw Util.missingProperty("self", "self", reader),
            follow = follow ?: throw Util.missingProperty("follow", "follow", reader),
            unfollow = unfollow ?: throw Util.missingProperty("unfollow", "unfollow", reader),
            next = next,
            previous = previous,
            authorsBooks = authorsBooks
        )
    }

    /**
     * Writes every property in options order, including the nullable ones. Whether a null link
     * shows up in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value0: ApiSeries.SeriesLinks?) {
        if (value0 == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value0.self)
        writer.name("follow")
        linkAdapter.toJson(writer, value0.follow)
        writer.name("unfollow")
        linkAdapter.toJson(writer, value0.unfollow)
        writer.name("next")
        nullableLinkAdapter.toJson(writer, value0.next)
        writer.name("previous")
        nullableLinkAdapter.toJson(writer, value0.previous)
        writer.name("authorsbooks")
        nullableLinkAdapter.toJson(writer, value0.authorsBooks)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiSeries.SeriesLinks)"

    init {
        val annotations: Set<Annotation> = emptySet()
        linkAdapter = moshi.adapter<Link>(Link::class.java, annotations, "self")
        nullableLinkAdapter = moshi.adapter<Link?>(Link::class.java, annotations, "next")
    }
}
