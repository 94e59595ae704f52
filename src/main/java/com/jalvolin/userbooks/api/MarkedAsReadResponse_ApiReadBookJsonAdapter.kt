/*
 * Reads and writes the single-field ApiReadBook JSON object through Moshi, requiring a bookId key
 * and ignoring any other keys while reading.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MarkedAsReadResponse_ApiReadBookJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarkedAsReadResponse.ApiReadBook>() {
    /**
     * Index 0 from selectName means the key matched "bookId", and any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "bookId")

    public override fun fromJson(reader: JsonReader): MarkedAsReadResponse.ApiReadBook {
        var bookId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If bookId appears twice, the last value wins, and a JSON null throws instead of
                // leaving the field unset.
                0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"bookId": 7, "title": "x"}, the title is skipped and ApiReadBook(bookId = 7)
        // is returned, while {} throws the missing-property error.
        return MarkedAsReadResponse.ApiReadBook(
            bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: MarkedAsReadResponse.ApiReadBook?) {
        if (value == null) {
            // Null is rejected outright, so callers that may hold null must use the nullSafe
            // wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookId")
        intAdapter.toJson(writer, value.bookId)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(MarkedAsReadResponse.ApiReadBook)"
}
