/*
 * Converts bookmark JSON objects to and from BookmarksResponse.Bookmark with Moshi's streaming
 * reader and writer. fromJson matches each property name against the options table and hands the
 * value to a type-specific adapter that Moshi supplied in the constructor. It records in a bit
 * mask which optional properties appeared, then builds the object from bookId plus null defaults
 * and copies in the present values. toJson writes all seven properties in a fixed order, and
 * bookId is the only required property.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
class BookmarksResponse_BookmarkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookmarksResponse.Bookmark>() {

    /**
     * selectName returns the position of a matched name, so this order must stay aligned with the
     * when branches in fromJson (0 is bookId, 6 is maxProgress); an unmatched name gives -1.
     */
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of("bookId", "latestUpdate", "latestFormat", "ebookPosition",
        "audioBookPosition", "progress", "maxProgress")

    /**
     * Non-nullable Int adapter used only for bookId; a JSON null read through it becomes a
     * JsonDataException in fromJson.
     */
    @JvmField
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

    /**
     * One nullable String adapter shared by latestUpdate, latestFormat and ebookPosition.
     */
    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "latestUpdate")

    /**
     * javaObjectType requests the boxed Integer adapter, so JSON null can be read as a Kotlin
     * null.
     */
    @JvmField
    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "audioBookPosition")

    /**
     * Shared by progress and maxProgress.
     */
    @JvmField
    val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "progress")

    override fun fromJson(reader: JsonReader): BookmarksResponse.Bookmark {
        // bookId starts null so that a missing required property can be detected after the loop.
        var bookId: Int? = null
        var latestUpdate: String? = null
        var latestFormat: String? = null
        var ebookPosition: String? = null
        var audioBookPosition: Int? = null
        var progress: Double? = null
        var maxProgress: Double? = null

        // Bits record which optional properties were present in the JSON.
        var mask0 = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for bookId fails here rather than being treated as
                    // absent.
                    bookId = intAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'bookId' was null at ${reader.path}")
                }
                1 -> {
                    latestUpdate = nullableStringAdapter.fromJson(reader)
                    // Bit 0x2 marks latestUpdate as present, and each later property takes the
                    // next bit up to 0x40 for maxProgress; bit 0x1 is unused because bookId's
                    // presence is tracked by being non-null.
                    mask0 = mask0 or 0x2
                }
                2 -> {
                    latestFormat = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x4
                }
                3 -> {
                    ebookPosition = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x8
                }
                4 -> {
                    audioBookPosition = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 or 0x10
                }
                5 -> {
                    progress = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 or 0x20
                }
                6 -> {
                    maxProgress = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 or 0x40
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes a nested object or array, so the next iteration
                    // starts at a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An object without bookId fails here, while absent optional properties are accepted.
        val localBookId = bookId ?: throw JsonDataException("Required property 'bookId' missing at ${reader.path}")

        // This base instance supplies the value each optional property keeps when absent, which is
        // null for all six.
        val bookmark = BookmarksResponse.Bookmark(localBookId, null, null, null, null, null, null)
        // A present property takes the parsed value even if it was JSON null, and an absent one
        // keeps the base value. For example, {"bookId":5,"progress":0.5} leaves mask0 at 0x20,
        // giving Bookmark(5, null, null, null, null, 0.5, null).
        return bookmark.copy(
            bookmark.bookId,
            if (mask0 and 0x2 == 0) bookmark.latestUpdate else latestUpdate,
            if (mask0 and 0x4 == 0) bookmark.latestFormat else latestFormat,
            if (mask0 and 0x8 == 0) bookmark.ebookPosition else ebookPosition,
            if (mask0 and 0x10 == 0) bookmark.audioBookPosition else audioBookPosition,
            if (mask0 and 0x20 == 0) bookmark.progress else progress,
            if (mask0 and 0x40 == 0) bookmark.maxProgress else maxProgress
        )
    }

    /**
     * Whether a null optional field appears as JSON null or is dropped depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: BookmarksResponse.Bookmark?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The output order is fixed and matches the options table.
        writer.beginObject()
        writer.name("bookId")
        intAdapter.toJson(writer, value.bookId)
        writer.name("latestUpdate")
        nullableStringAdapter.toJson(writer, value.latestUpdate)
        writer.name("latestFormat")
        nullableStringAdapter.toJson(writer, value.latestFormat)
        writer.name("ebookPosition")
        nullableStringAdapter.toJson(writer, value.ebookPosition)
        writer.name("audioBookPosition")
        nullableIntAdapter.toJson(writer, value.audioBookPosition)
        writer.name("progress")
        nullableDoubleAdapter.toJson(writer, value.progress)
        writer.name("maxProgress")
        nullableDoubleAdapter.toJson(writer, value.maxProgress)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookmarksResponse.Bookmark)"
    }
}
