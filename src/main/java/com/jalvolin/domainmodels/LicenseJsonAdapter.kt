/*
 * Converts a License to and from a JSON object with the keys isbn, tracks, _links and assetid,
 * handing each value to a nested adapter taken from the Moshi instance. fromJson accepts the keys
 * in any order and holds each value in a nullable local. It builds the License only after the
 * object closes, so an absent key or an explicit JSON null for any of the four fields throws.
 * toJson writes all four keys in a fixed order.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LicenseJsonAdapter(moshi: Moshi) : JsonAdapter<License>() {

    /**
     * The position of each name here is the branch number that selectName returns in fromJson, so
     * reordering these strings changes which field a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isbn", "tracks", "_links", "assetid")

    /**
     * One String adapter serves both isbn and assetid.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "isbn")

    private val listOfTrackAdapter: JsonAdapter<List<Track>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Track::class.java),
        emptySet(),
        "tracks"
    )

    private val linksAdapter: JsonAdapter<License.Links> = moshi.adapter(License.Links::class.java, emptySet(), "links")

    override fun fromJson(reader: JsonReader): License {
        reader.beginObject()
        var isbn: String? = null
        var tracks: List<Track>? = null
        var links: License.Links? = null
        var assetId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required field throws here at once, instead of waiting for
                    // the missing-property check after the loop.
                    val value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isbn",
                        "isbn",
                        reader
                    )
                    isbn = value
                }

                1 -> {
                    val value = listOfTrackAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tracks",
                        "tracks",
                        reader
                    )
                    tracks = value
                }

                2 -> {
                    val value: License.Links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "links",
                        "_links",
                        reader
                    )
                    links = value
                }

                3 -> {
                    val value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "assetId", "assetid", reader
                    )
                    assetId = value
                }

                -1 -> {
                    // selectName returns -1 for a key not in options; consuming both the name and
                    // its value lets the loop continue at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each branch overwrites its local, so when a key repeats, its last value wins; only a key
        // that never appeared reaches missingProperty.
        return License(
            isbn = isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
            tracks = tracks ?: throw Util.missingProperty("tracks", "tracks", reader),
            links = links ?: throw Util.missingProperty("links", "_links", reader),
            assetId = assetId ?: throw Util.missingProperty("assetId", "assetid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: License?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isbn")
        stringAdapter.toJson(writer, value.isbn)
        writer.name("tracks")
        listOfTrackAdapter.toJson(writer, value.tracks)
        writer.name("_links")
        linksAdapter.toJson(writer, value.links)
        writer.name("assetid")
        stringAdapter.toJson(writer, value.assetId)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("License").append(')')
    }
}
