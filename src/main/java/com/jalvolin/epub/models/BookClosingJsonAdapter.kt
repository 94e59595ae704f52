/*
 * Moshi adapter that turns BookClosing into an empty JSON object and back. Reading consumes one
 * whole object and skips every property, so any extra keys are ignored. Writing emits "{}" and
 * rejects null.
 */
package com.jalvolin.epub.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
internal class BookClosingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookClosing>() {
    /**
     * With no names registered, selectName always returns -1, so every property goes to the
     * skipping branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): BookClosing {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No input is read into the result, so each call returns a new, field-less instance.
        return BookClosing()
    }

    override fun toJson(writer: JsonWriter, value: BookClosing?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookClosing)"
}
