/*
 * Reads and writes License.Links as a JSON object with optional download and stream entries, both
 * handled by one Link adapter. Unlike License's fields, either key may be absent or null, and the
 * matching field is then null. Unknown keys are skipped.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class License_LinksJsonAdapter(moshi: Moshi) : JsonAdapter<License.Links>() {

    private val options: JsonReader.Options = JsonReader.Options.of("download", "stream")

    private val linkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(), "download")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("License.Links").append(')')
    }

    override fun fromJson(reader: JsonReader): License.Links {
        reader.beginObject()
        var download: Link? = null
        var stream: Link? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so a JSON null and a missing key both leave the
                // field null.
                0 -> download = linkAdapter.fromJson(reader)
                1 -> stream = linkAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, since each branch simply reassigns.
        return License.Links(download = download, stream = stream)
    }

    override fun toJson(writer: JsonWriter, value: License.Links?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("download")
        linkAdapter.toJson(writer, value.download)
        writer.name("stream")
        linkAdapter.toJson(writer, value.stream)
        writer.endObject()
    }
}
