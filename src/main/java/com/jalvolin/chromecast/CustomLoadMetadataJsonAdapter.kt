/*
 * Converts CustomLoadMetadata to and from a JSON object. Only bookId is required: a missing key or
 * a JSON null for it throws, while chapters and guid become null when absent or null. Unknown keys
 * are skipped, and toJson names all three properties in order.
 */
package com.jalvolin.chromecast

import com.jalvolin.domainmodels.Chapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CustomLoadMetadataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomLoadMetadata>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bookId", "chapters", "guid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "bookId")

    /**
     * Chapter parsing is delegated to whatever adapter the Moshi instance provides for Chapters.
     */
    private val nullableChaptersAdapter: JsonAdapter<Chapters?> = moshi.adapter(Chapters::class.java, emptySet(), "chapters")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "guid")

    override fun fromJson(reader: JsonReader): CustomLoadMetadata {
        var bookId: Int? = null
        var chapters: Chapters? = null
        var guid: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Indices follow the order in options, so adding a key means updating both.
                0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId", reader)
                1 -> chapters = nullableChaptersAdapter.fromJson(reader)
                2 -> guid = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built after endObject, so keys may come in any order; if a key repeats, the last value
        // wins.
        return CustomLoadMetadata(
            bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
            chapters = chapters,
            guid = guid,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CustomLoadMetadata?,
    ) {
        // Null input is refused; nullSafe is needed for nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("bookId")
        intAdapter.toJson(writer, value.bookId)
        writer.name("chapters")
        nullableChaptersAdapter.toJson(writer, value.chapters)
        writer.name("guid")
        nullableStringAdapter.toJson(writer, value.guid)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CustomLoadMetadata)"
}
