/*
 * Moshi adapter mapping AudioBookSynchBookmark to a one-key JSON object, audioposition, through an
 * Int adapter obtained from Moshi. fromJson skips unknown keys and requires audioposition to be
 * present and non-null, and toJson writes only that key.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util

class AudioBookSynchBookmarkJsonAdapter(moshi: Moshi) : JsonAdapter<AudioBookSynchBookmark>() {
    private val options: JsonReader.Options = JsonReader.Options.of("audioposition")
    
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "audioBookPosition")

    public override fun fromJson(reader: JsonReader): AudioBookSynchBookmark {
        var audioBookPosition: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails at once, and the error gives both the property name
                    // and the JSON key.
                    audioBookPosition = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioBookPosition",
                            "audioposition", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // If the loop never saw audioposition, as with the input {"pos": 5}, construction fails
        // with a missing-property error.
        return AudioBookSynchBookmark(audioBookPosition =
                audioBookPosition ?: throw Util.missingProperty("audioBookPosition",
                "audioposition", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: AudioBookSynchBookmark?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("audioposition")
        intAdapter.toJson(writer, value_.audioBookPosition)
        writer.endObject()
    }

    /**
     * The capacity 44 presizes the builder exactly: "GeneratedJsonAdapter(" has 21 characters, the
     * class name 22 and ")" 1.
     */
    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AudioBookSynchBookmark").append(')')
    }
}
