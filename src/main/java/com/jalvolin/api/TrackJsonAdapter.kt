/*
 * Reads and writes a Track as a JSON object with two numbers, start and end, using one Long
 * adapter from Moshi for both. fromJson accepts the keys in any order and ignores other keys, but
 * both keys must be present and non-null. toJson always emits start, then end.
 */
package com.jalvolin.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrackJsonAdapter(moshi: Moshi) : JsonAdapter<Track>() {
    val options: JsonReader.Options =
            JsonReader.Options.of("start", "end")

    /**
     * The same adapter decodes both start and end, so both fields follow identical number rules.
     */
    val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, setOf(), "start")

    override fun fromJson(reader: JsonReader): Track {
        var start: Long? = null
        var end: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    start = longAdapter.fromJson(reader)
                    // For {"start": null} this throws at once, while a start key that is absent
                    // only surfaces after the whole object has been read.
                    if (start == null) {
                        throw JsonDataException("Non-null value 'start' was null at ${reader.path}")
                    }
                }
                1 -> {
                    end = longAdapter.fromJson(reader)
                    if (end == null) {
                        throw JsonDataException("Non-null value 'end' was null at ${reader.path}")
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Nothing here relates start to end, so {"start": 9, "end": 2} builds a Track exactly as
        // given.
        return Track(
                start ?: throw JsonDataException("Required property 'start' missing at ${reader.path}"),
                end ?: throw JsonDataException("Required property 'end' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: Track?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        longAdapter.toJson(writer, value.start)
        writer.name("end")
        longAdapter.toJson(writer, value.end)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Track)"
    }
}
