/*
 * Maps EbookSynchBookmark to and from a one-key JSON object. The key epubcfi carries the
 * ebookPosition property through a String adapter obtained from Moshi.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class EbookSynchBookmarkJsonAdapter(moshi: Moshi) :
        JsonAdapter<EbookSynchBookmark>() {
    private val options: JsonReader.Options = JsonReader.Options.of("epubcfi")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "ebookPosition")

    override fun toString(): String = "GeneratedJsonAdapter(EbookSynchBookmark)"

    override fun fromJson(reader: JsonReader): EbookSynchBookmark {
        var ebookPosition: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only epubcfi is recognised. Every other key and its value are skipped, and a
            // repeated epubcfi keeps the last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null string, as from a JSON null, throws at once with both the property
                    // name and the JSON key in the message.
                    ebookPosition = stringAdapter.fromJson(reader)
                    if (ebookPosition == null) {
                        throw Util.unexpectedNull("ebookPosition", "epubcfi",
                                reader)
                    }
                }
            }
        }
        reader.endObject()
        // An object lacking epubcfi, such as {}, fails here after endObject instead of producing a
        // bookmark.
        return EbookSynchBookmark(
                ebookPosition = ebookPosition ?: throw Util.missingProperty("ebookPosition", "epubcfi", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EbookSynchBookmark?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("epubcfi")
        stringAdapter.toJson(writer, value_.ebookPosition)
        writer.endObject()
    }
}
