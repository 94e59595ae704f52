/*
 * Decodes and encodes UserBookmark JSON objects. fromJson matches each key by index against the
 * options table, fills one nullable local per field, then builds the object through the
 * constructor Kotlin provides for default arguments, looked up once by reflection and cached. A
 * bit mask tells that constructor which defaulted fields appeared in the input. toJson writes all
 * eight keys back in a fixed order.
 */
package com.jalvolin.user_bookmarks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserBookmarkJsonAdapter(moshi: Moshi) : JsonAdapter<UserBookmark>() {
    /**
     * Each name's position here is the number selectName returns and the when branch below
     * handles, so the order must match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "isbn", "progress",
        "timestamp", "comment", "audioposition", "ebookposition", "_links")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uuid")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "progress")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "comment")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "audioBookPosition")

    private val nullableLinksAdapter: JsonAdapter<Links?> =
        moshi.adapter(Links::class.java, emptySet(), "links")

    /**
     * Holds the reflected constructor after the first fromJson; Volatile makes that write visible
     * to other threads sharing the adapter.
     */
    @Volatile
    private var constructorRef: Constructor<UserBookmark>? = null

    override fun fromJson(reader: JsonReader): UserBookmark {
        var uuid: String? = null
        var isbn: String? = null
        var progress: Double? = null
        var timestamp: String? = null
        var comment: String? = null
        var audioBookPosition: Long? = null
        var eBookPosition: String? = null
        var links: Links? = null
        // All bits start set, meaning every defaulted parameter takes its default; bits are
        // cleared as their keys are seen.
        var mask0 = -1
        reader.beginObject()
        // A repeated key overwrites the earlier value and, for optional keys, clears the same bit
        // again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For required fields an explicit JSON null throws unexpectedNull at once, while
                // an absent key is caught later by missingProperty.
                0 -> uuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 -> isbn = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isbn", "isbn", reader)
                2 -> progress = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("progress", "progress", reader)
                3 -> timestamp = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                4 -> {
                    // comment and audioBookPosition have no defaults, so no mask bit changes; when
                    // their keys are absent they are passed as null.
                    comment = nullableStringAdapter.fromJson(reader)
                    // comment is nullable; no check for null needed.
                }
                5 -> {
                    audioBookPosition = nullableLongAdapter.fromJson(reader)
                    // audioBookPosition is nullable; no check for null needed.
                }
                // Clears bit 6 (0x40), the parameter position of eBookPosition, so the constructor
                // uses the value read, even an explicit null.
                6 -> {
                    eBookPosition = nullableStringAdapter.fromJson(reader)
                    // eBookPosition is nullable; no check for null needed.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                // Clears bit 7 (0x80) for links; with both optional keys present the mask ends as
                // 0xffffff3f.
                7 -> {
                    links = nullableLinksAdapter.fromJson(reader)
                    // links is nullable; no check for null needed.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Looks up the constructor taking the eight fields plus the Int mask and marker; progress
        // uses the primitive double type to match the non-null Double.
        val constructor = this.constructorRef ?:
                run {
                    val ctor = UserBookmark::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Double::class.javaPrimitiveType!!, String::class.java,
                        String::class.java, Long::class.javaObjectType, String::class.java, Links::class.java,
                        Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    this.constructorRef = ctor
                    ctor
                }
        // With no optional keys in the input the mask stays -1, so eBookPosition and links take
        // their null defaults.
        return constructor.newInstance(
            uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
            progress ?: throw Util.missingProperty("progress", "progress", reader),
            timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            comment,
            audioBookPosition,
            eBookPosition,
            links,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: UserBookmark?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, nullable ones through the nullable adapters, so the output uses
        // the same names decoding expects.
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
        nullableStringAdapter.toJson(writer, value.eBookPosition)
        writer.name("_links")
        nullableLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserBookmark)"
}
