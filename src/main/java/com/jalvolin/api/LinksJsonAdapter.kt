/*
 * Converts between a JSON object with optional "self", "download" and "stream" keys and a Links
 * value, using one Link adapter for all three keys. Keys may arrive in any order. An absent key
 * leaves its field null, and a repeated key keeps its last value.
 */
package com.jalvolin.api

import com.jalvolin.api.model.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LinksJsonAdapter(moshi: Moshi) : JsonAdapter<Links>() {

    /**
     * The indices follow this order, so 0 is self, 1 is download and 2 is stream, matching the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("self", "download", "stream")

    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter(Link::class.java, emptySet(), "self")

    override fun fromJson(reader: JsonReader): Links {
        var self: Link? = null
        var download: Link? = null
        var stream: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> self = nullableLinkAdapter.fromJson(reader)
                1 -> download = nullableLinkAdapter.fromJson(reader)
                2 -> stream = nullableLinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Links(
            self = self,
            download = download,
            stream = stream
        )
    }

    override fun toJson(writer: JsonWriter, value_: Links?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        nullableLinkAdapter.toJson(writer, value_.self)
        writer.name("download")
        nullableLinkAdapter.toJson(writer, value_.download)
        writer.name("stream")
        nullableLinkAdapter.toJson(writer, value_.stream)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Links)"
}
