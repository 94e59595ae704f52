/*
 * Moshi adapter for Bookmark. fromJson walks the object's keys, sends each known key to a nullable
 * adapter for its type and skips unknown keys, then builds the instance. toJson always writes all
 * four keys in a fixed order.
 */
package com.jalvolin.epub.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
internal class BookmarkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Bookmark>() {
    /**
     * The order of these names sets the indices 0 to 3 that fromJson's branches handle.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("docIndex",
            "docProgress", "chapterPath", "updateProgress")
    /**
     * The boxed javaObjectType is used so that a JSON null reads as Kotlin null and does not fail
     * as a primitive would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "docIndex")
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "docProgress")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "chapterPath")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "updateProgress")

    override fun fromJson(reader: JsonReader): Bookmark {
        var docIndex: Int? = null
        var docProgress: Float? = null
        var chapterPath: String? = null
        var updateProgress: Boolean? = null
        // These flags record whether a key was present at all, so a key that is present with a
        // null value can be told apart from a missing key.
        var chapterPath_set = false
        var updateProgress_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key is repeated, each occurrence is assigned again, so the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    docIndex = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    docProgress = nullableFloatAdapter.fromJson(reader)
                }
                2 -> {
                    chapterPath = nullableStringAdapter.fromJson(reader)
                    chapterPath_set = true
                }
                3 -> {
                    updateProgress = nullableBooleanAdapter.fromJson(reader)
                    updateProgress_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // docIndex and docProgress are passed directly, and a missing key leaves them null; the
        // other two start as null and are patched in by copy.
        val result = Bookmark(
            docIndex = docIndex,
            docProgress = docProgress,
            chapterPath = null,
            updateProgress = null
        )
        // For {"docIndex":3,"extra":1}, "extra" is skipped, docIndex is 3, and both flags stay
        // false, so chapterPath and updateProgress stay null.
        return result.copy(
            chapterPath = if (chapterPath_set) chapterPath else result.chapterPath,
            updateProgress = if (updateProgress_set) updateProgress else result.updateProgress
        )
    }

    /**
     * Null values are passed to the nullable adapters, so the writer's null-handling setting
     * decides whether those keys appear in the output.
     */
    override fun toJson(writer: JsonWriter, value: Bookmark?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("docIndex")
        nullableIntAdapter.toJson(writer, value.docIndex)
        writer.name("docProgress")
        nullableFloatAdapter.toJson(writer, value.docProgress)
        writer.name("chapterPath")
        nullableStringAdapter.toJson(writer, value.chapterPath)
        writer.name("updateProgress")
        nullableBooleanAdapter.toJson(writer, value.updateProgress)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Bookmark)"
}
