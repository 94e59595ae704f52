/*
 * Converts License objects to and from JSON, handing each field to a Moshi adapter for its type.
 * fromJson accepts keys in any order and matches them through the options table. It builds a
 * License only after every field has been seen. toJson writes all five keys in a fixed order,
 * using the same key spellings that fromJson reads.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LicenseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<License>() {

    /**
     * The index order here is the contract for the when branches in fromJson: position 0 is isbn
     * and position 4 is _links. Reordering this list breaks parsing.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isbn", "source",
            "filesize", "tracks", "_links")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "isbn")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "fileSize")

    private val listOfTrackAdapter: JsonAdapter<List<Track>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Track::class.java),
            emptySet(), "tracks")

    private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(),
            "links")

    override fun fromJson(reader: JsonReader): License {
        var isbn: String? = null
        var source: String? = null
        var fileSize: Float? = null
        var tracks: List<Track>? = null
        var links: Links? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options. For example,
            // {"isbn":"x","extra":1} sets isbn, and skipName plus skipValue then consume extra and
            // its value.
            when (reader.selectName(options)) {
                // A key that is present with a null value throws immediately. A repeated key
                // simply overwrites the earlier value.
                0 -> isbn = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'isbn' was null at ${reader.path}")
                1 -> source = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'source' was null at ${reader.path}")
                2 -> fileSize = floatAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'fileSize' was null at ${reader.path}")
                3 -> tracks = listOfTrackAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'tracks' was null at ${reader.path}")
                4 -> links = linksAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'links' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field missing from the object throws here, naming the first absent one in the order
        // isbn, source, fileSize, tracks, links.
        return License(
                isbn = isbn ?: throw JsonDataException("Required property 'isbn' missing at ${reader.path}"),
                source = source ?: throw JsonDataException("Required property 'source' missing at ${reader.path}"),
                fileSize = fileSize ?: throw JsonDataException("Required property 'fileSize' missing at ${reader.path}"),
                tracks = tracks ?: throw JsonDataException("Required property 'tracks' missing at ${reader.path}"),
                links = links ?: throw JsonDataException("Required property 'links' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: License?) {
        // A null License is refused rather than written as JSON null. Callers that need null
        // support must use the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isbn")
        stringAdapter.toJson(writer, value.isbn)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        // The key is written as filesize, matching the key fromJson reads rather than the property
        // name.
        writer.name("filesize")
        floatAdapter.toJson(writer, value.fileSize)
        writer.name("tracks")
        listOfTrackAdapter.toJson(writer, value.tracks)
        writer.name("_links")
        linksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("License").append(')')
    }
}
