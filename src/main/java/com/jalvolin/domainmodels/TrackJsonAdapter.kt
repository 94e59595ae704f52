/*
 * Reads and writes Track as a JSON object with the required numeric keys start and end, both
 * passed through one primitive long adapter. Each key must appear with a non-null value, or
 * reading throws. Unknown keys are skipped, and the last copy of a repeated key wins. toJson
 * always writes start, then end.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TrackJsonAdapter(moshi: Moshi) : JsonAdapter<Track>() {
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

    /**
     * javaPrimitiveType hands Moshi the primitive long class; it is never null for Long, so the !!
     * cannot throw.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "start")

    public override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Track").append(')')
    }

    public override fun fromJson(reader: JsonReader): Track {
        reader.beginObject()
        var start: Long? = null
        var end: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws immediately instead of being treated as absent.
                0 -> start = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("start", "start", reader)
                1 -> end = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared reaches missingProperty; for example, an object holding only
        // start fails on end.
        return Track(start ?: throw Util.missingProperty("start", "start", reader), end ?: throw Util.missingProperty("end",
                "end", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: Track?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        longAdapter.toJson(writer, value_.start)
        writer.name("end")
        longAdapter.toJson(writer, value_.end)
        writer.endObject()
    }
}
