/*
 * Reads and writes PreviewLicense.Links, an object whose single required key, self, holds a Link.
 * A JSON null for self throws as soon as it is read, and a missing self throws once the object is
 * closed. Other keys are skipped, and a repeated self keeps its last value. toJson writes only the
 * self key.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreviewLicense_LinksJsonAdapter(moshi: Moshi) : JsonAdapter<PreviewLicense.Links>() {

    private val options: JsonReader.Options = JsonReader.Options.of("self")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PreviewLicense.Links").append(')')
    }

    override fun fromJson(reader: JsonReader): PreviewLicense.Links {
        reader.beginObject()
        var self: Link? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> self = linkAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("self", "self", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here with self still null means the key never appeared, so the error reports a
        // missing property rather than an unexpected null.
        return PreviewLicense.Links(self ?: throw Util.missingProperty("self", "self", reader))
    }

    override fun toJson(writer: JsonWriter, value_: PreviewLicense.Links?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value_.self)
        writer.endObject()
    }
}
