/*
 * Converts a Chapter to and from a JSON object with the keys start, end, title and duration.
 * Writing emits the keys in that order. Reading accepts them in any order, skips unknown keys, and
 * requires all four to be present and non-null.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChapterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Chapter>() {
    /**
     * The order here fixes the numbers selectName returns in fromJson: 0 start, 1 end, 2 title, 3
     * duration.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "title", "duration")

    /**
     * One adapter serves all three Long fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "start")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun toJson(writer: JsonWriter, value_: Chapter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        longAdapter.toJson(writer, value_.start)
        writer.name("end")
        longAdapter.toJson(writer, value_.end)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Chapter? {
        var start: Long? = null
        var end: Long? = null
        var title: String? = null
        var duration: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears more than once, the last value is kept.
            when (reader.selectName(options)) {
                0 -> start = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("start", "start", reader)
                1 -> end = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("end", "end", reader)
                2 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> duration = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("duration", "duration", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs after the whole object has been consumed, so a missing key is reported only
        // once the object has closed. It throws missingProperty, which differs from the
        // unexpectedNull thrown for an explicit null inside the loop.
        return Chapter(
            start = start
                ?: throw Util.missingProperty("start", "start", reader),
            end = end
                ?: throw Util.missingProperty("end", "end", reader),
            title = title
                ?: throw Util.missingProperty("title", "title", reader),
            duration = duration
                ?: throw Util.missingProperty("duration", "duration", reader)
        )
    }

    /**
     * Capacity 29 is the exact length of GeneratedJsonAdapter(Chapter): 20 + 1 + 7 + 1.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter")
        append('(')
        append("Chapter")
        append(')')
    }
}
