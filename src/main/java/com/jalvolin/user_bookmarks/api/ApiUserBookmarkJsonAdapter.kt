/*
 * Converts between JSON objects and ApiUserBookmark. fromJson reads keys in any order into
 * nullable locals and records in a bit mask which defaulted keys appeared. It then builds the
 * object with the plain constructor or, if one of those keys was absent, with a reflectively found
 * constructor that takes the mask. toJson writes all seven keys in a fixed order, reusing child
 * adapters fetched from Moshi once at construction.
 */
package com.jalvolin.user_bookmarks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ApiUserBookmarkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiUserBookmark>() {

    /**
     * Each name's position is the index selectName returns, so the when branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "isbn", "progress",
        "timestamp", "comment", "audioposition", "ebookposition")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "progress")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "comment")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "audioBookPosition")

    /**
     * Set on the first read that needs the mask-taking constructor and reused after that; a
     * concurrent race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiUserBookmark>? = null
    override fun fromJson(reader: JsonReader): ApiUserBookmark {
        var uuid: String? = null
        var isbn: String? = null
        var progress: Double? = null
        var timestamp: String? = null
        var comment: String? = null
        var audioBookPosition: Long? = null
        var ebookPosition: String? = null
        // All bits start set; audioposition clears bit 5 (0x20) and ebookposition clears bit 6
        // (0x40), matching their parameter positions. With both present the mask is 0xffffff9f;
        // with only audioposition it is 0xffffffbf.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws here, while an absent required key is only reported
                    // after the object ends; a repeated key overwrites the earlier value.
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                }
                1 -> {
                    isbn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isbn", "isbn", reader)
                }
                2 -> {
                    progress = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress", "progress", reader)
                }
                3 -> {
                    timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                }
                4 -> {
                    // Nullable with no default, so it touches no mask bit; if absent it stays
                    // null.
                    comment = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    audioBookPosition = nullableLongAdapter.fromJson(reader)
                    // An explicit null also clears the bit and yields the same null as the
                    // default.
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    ebookPosition = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values rather than failing the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present in the JSON
        return if (mask == 0xffffff9f.toInt()) {
            ApiUserBookmark(
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                isbn = isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
                progress = progress ?: throw Util.missingProperty("progress", "progress", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                comment = comment,
                audioBookPosition = audioBookPosition,
                ebookPosition = ebookPosition
            )
        } else {
            // Each set mask bit tells Kotlin's default-aware constructor to use that parameter's
            // default, so a missing position key becomes null; the final null fills the marker
            // parameter.
            val localConstructor: Constructor<ApiUserBookmark> = this.constructorRef ?: ApiUserBookmark::class.java.getDeclaredConstructor(String::class.java, String::class.java, Double::class.javaPrimitiveType, String::class.java, String::class.java, Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
                progress ?: throw Util.missingProperty("progress", "progress", reader),
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                comment,
                audioBookPosition,
                ebookPosition,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiUserBookmark?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null nullable fields are still named; whether they appear in the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("isbn")
        stringAdapter.toJson(writer, value.isbn)
        writer.name("progress")
        doubleAdapter.toJson(writer, value.progress)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value.comment)
        writer.name("audioposition")
        nullableLongAdapter.toJson(writer, value.audioBookPosition)
        writer.name("ebookposition")
        nullableStringAdapter.toJson(writer, value.ebookPosition)
        writer.endObject()
    }

    /**
     * Capacity 37 equals the 21 + 15 + 1 characters appended.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiUserBookmark").append(')')
    }
}
