/*
 * Turns a JSON object into a LegacyBookmark and back, reading the four known keys and skipping any
 * others. Each key's value goes through its own nullable Moshi adapter. After parsing, a bit mask
 * records which defaulted parameters were missing, and that mask decides which constructor is
 * called. Writing always emits the four fields in a fixed order.
 */
package com.jalvolin.android.quanenex.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LegacyBookmarkJsonAdapter(moshi: Moshi) : JsonAdapter<LegacyBookmark>() {
    /**
     * Caches the reflected constructor so the lookup happens only once; volatile makes the cached
     * value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<LegacyBookmark>? = null
    /**
     * The order of these names sets the index that selectName returns in fromJson, so cases 0 to 3
     * must stay in step with it.
     */
    private val options = JsonReader.Options.of("docIndex", "docProgress", "chapterPath", "updateProgress")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "docIndex")
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "docProgress")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "chapterPath")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "updateProgress")

    override fun fromJson(reader: JsonReader): LegacyBookmark {
        reader.beginObject()
        var integer: Int? = null
        var f: Float? = null
        var s: String? = null
        var b: Boolean? = null
        // Cleared bits mark parameters with default values that were present in the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> integer = nullableIntAdapter.fromJson(reader)
                1 -> f = nullableFloatAdapter.fromJson(reader)
                2 -> {
                    s = nullableStringAdapter.fromJson(reader)
                    // Only chapterPath and updateProgress have defaults, so only their bits (2 and
                    // 3) are cleared; docIndex and docProgress just stay null when absent.
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    b = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown keys are dropped with their values so that parsing can carry on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -13 is -1 with bits 2 and 3 cleared. It means both defaulted fields were present, so the
        // plain constructor can be used with no reflection.
        if (mask == -13) {
            return LegacyBookmark(integer, f, s, b)
        }
        // The synthetic constructor takes the mask and a marker after the four values. A set bit
        // tells Kotlin to use the default, e.g. only chapterPath present gives mask -5, so
        // updateProgress falls back to null.
        val localConstructor = this.constructorRef ?: LegacyBookmark::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Float::class.javaObjectType,
            String::class.java,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(integer, f, s, b, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: LegacyBookmark?) {
        if (value == null) {
            // The adapter refuses a null bookmark itself; callers that need nulls must wrap it
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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

    override fun toString(): String {
        return "GeneratedJsonAdapter(LegacyBookmark)"
    }
}
