/*
 * Reads and writes ApiUserBookmark JSON objects through Moshi, passing each value to a typed
 * adapter taken once from the Moshi instance. fromJson walks the object's keys and fills local
 * variables, using a bit mask to track which defaulted properties appeared. It then builds the
 * bookmark through the ordinary constructor, or through a defaults constructor that is found by
 * reflection and cached in constructorRef when a default is needed. toJson writes all seven keys
 * in a fixed order.
 */
package com.jalvolin.api.user.bookmarks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiUserBookmarkJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUserBookmark>() {
    /**
     * Key order fixes the indices selectName returns, 0 for uuid through 6 for ebookposition; mask
     * bits 0x20 and 0x40 match indices 5 and 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "isbn", "progress", "timestamp", "comment", "audioposition", "ebookposition")

    /**
     * Shared by the three required string properties; fromJson turns a JSON null read through it
     * into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "progress")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "comment")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "audioBookPosition")

    /**
     * Caches the defaults constructor after its first reflective lookup; volatile makes a stored
     * reference visible to other threads, and threads racing on first use may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<ApiUserBookmark>? = null

    /**
     * Unknown keys are skipped, and a repeated key keeps its last value. A required key that is
     * missing, or set to JSON null, raises an error naming both the property and its JSON key.
     */
    override fun fromJson(reader: JsonReader): ApiUserBookmark {
        var uuid: String? = null
        var isbn: String? = null
        var progress: Double? = null
        var timestamp: String? = null
        var comment: String? = null
        var audioBookPosition: Long? = null
        var ebookPosition: String? = null
        // Bits still set mark optional properties that were absent, so their defaults apply
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)

                1 -> isbn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isbn", "isbn", reader)

                2 -> progress = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress", "progress", reader)

                3 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)

                // comment has no default, so leaving the key out and sending null both yield null.
                4 -> comment = nullableStringAdapter.fromJson(reader)
                5 -> {
                    audioBookPosition = nullableLongAdapter.fromJson(reader)
                    // Clearing bit 5 records that audioposition was present, even with a null
                    // value, so an explicit null is kept instead of the default.
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    ebookPosition = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // selectName gave -1 for a key outside options; the name and its value are
                    // both skipped so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All bits except 0x20 and 0x40 stay set, so this holds only when both optional keys were
        // seen; with only audioposition present, the mask is -1 and ~0x20, which leaves 0x40 set
        // and takes the else branch.
        if (mask0 == 0x60.inv()) {
            return ApiUserBookmark(
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                isbn = isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
                progress = progress ?: throw Util.missingProperty("progress", "progress", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                comment = comment,
                audioBookPosition = audioBookPosition,
                ebookPosition = ebookPosition,
            )
        } else {
            // The synthetic defaults constructor fills in the properties that were absent
            val localConstructor: Constructor<ApiUserBookmark> = this.constructorRef
                ?: ApiUserBookmark::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Arguments follow the parameter order, then the mask, whose set bits tell Kotlin
            // which parameters take their defaults (bits for parameters without defaults have no
            // effect), then null for the marker parameter.
            return localConstructor.newInstance(
                uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
                progress ?: throw Util.missingProperty("progress", "progress", reader),
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                comment,
                audioBookPosition,
                ebookPosition,
                mask0,
                null,
            )
        }
    }

    /**
     * A null bookmark is rejected rather than written; an adapter wrapped with nullSafe() deals
     * with null before this point. Null optional values go to the writer, whose serializeNulls
     * setting decides whether their keys appear.
     */
    override fun toJson(writer: JsonWriter, value: ApiUserBookmark?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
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
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiUserBookmark)"
}
