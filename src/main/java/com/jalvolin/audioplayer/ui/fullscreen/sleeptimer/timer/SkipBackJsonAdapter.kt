/*
 * Converts SkipBack to and from a JSON object with one key per property, reading keys in any order
 * and skipping unknown ones. fromJson collects each value into a nullable local and uses a bit
 * mask to track which defaulted properties (type, id) were present. It then calls the primary
 * constructor if both were present, or otherwise the synthetic defaults constructor, which it
 * finds by reflection and caches in constructorRef. The other four properties are required, so a
 * missing key or an explicit JSON null for them throws. toJson writes all six properties.
 */
package com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.timer

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.sleeptimer2.SleepTimerType

internal class SkipBackJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SkipBack>() {
    /**
     * Caches the reflected defaults constructor; volatile makes a reference written by one thread
     * visible to others. Two threads racing may each look it up, and the later write simply
     * overwrites the cache.
     */
    @Volatile
    private var constructorRef: Constructor<SkipBack>? = null

    /**
     * selectName returns an index into this list, so the when branches in fromJson depend on this
     * exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "bookId",
            "sleepTimerDuration",
            "playerStartingPosition",
            "playerPausedPosition",
            "type",
            "id",
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "bookId")

    /**
     * One adapter serves all three Long properties.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "sleepTimerDuration")

    private val sleepTimerTypeAdapter: JsonAdapter<SleepTimerType> =
        moshi.adapter(SleepTimerType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): SkipBack {
        var bookId: Int? = null
        var sleepTimerDuration: Long? = null
        var playerStartingPosition: Long? = null
        var playerPausedPosition: Long? = null
        var type: SleepTimerType? = null
        var id: String? = null
        // Each bit of a parameter with a default value is cleared once it was read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, because each
            // branch just reassigns its local.
            when (reader.selectName(options)) {
                0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId", reader)
                1 ->
                    sleepTimerDuration =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sleepTimerDuration", "sleepTimerDuration", reader)
                2 ->
                    playerStartingPosition =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("playerStartingPosition", "playerStartingPosition", reader)
                3 ->
                    playerPausedPosition =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("playerPausedPosition", "playerPausedPosition", reader)
                4 -> {
                    type = sleepTimerTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // Bit 0x10 matches type, the fifth constructor parameter, and clearing it
                    // records that the default is not needed. An explicit JSON null throws instead
                    // of falling back to the default.
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -49 is -1 with bits 0x10 and 0x20 cleared (-1 - 16 - 32), so it holds only when both
        // type and id were read. The casts below then cannot fail, because those branches never
        // store null.
        if (mask == -49) {
            return SkipBack(
                bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
                sleepTimerDuration =
                    sleepTimerDuration ?: throw Util.missingProperty("sleepTimerDuration", "sleepTimerDuration", reader),
                playerStartingPosition =
                    playerStartingPosition
                        ?: throw Util.missingProperty("playerStartingPosition", "playerStartingPosition", reader),
                playerPausedPosition =
                    playerPausedPosition
                        ?: throw Util.missingProperty("playerPausedPosition", "playerPausedPosition", reader),
                type = type as SleepTimerType,
                id = id as String,
            )
        } else {
            // Some defaults are needed, so the synthetic defaults constructor is used.
            val localConstructor: Constructor<SkipBack> =
                this.constructorRef
                    ?: SkipBack::class.java
                        .getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            SleepTimerType::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.constructorRef = it }
            // Bits still set in the mask tell the defaults constructor which arguments to replace
            // with defaults. For example, if id was read but type was absent, the mask is -33, so
            // the null passed for type becomes SleepTimerType.DEFAULT. The trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(
                bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
                sleepTimerDuration ?: throw Util.missingProperty("sleepTimerDuration", "sleepTimerDuration", reader),
                playerStartingPosition
                    ?: throw Util.missingProperty("playerStartingPosition", "playerStartingPosition", reader),
                playerPausedPosition
                    ?: throw Util.missingProperty("playerPausedPosition", "playerPausedPosition", reader),
                type,
                id,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: SkipBack?,
    ) {
        // Null values are rejected here; callers that need nulls must wrap this adapter with
        // nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("bookId")
        intAdapter.toJson(writer, value.bookId)
        writer.name("sleepTimerDuration")
        longAdapter.toJson(writer, value.sleepTimerDuration)
        writer.name("playerStartingPosition")
        longAdapter.toJson(writer, value.playerStartingPosition)
        writer.name("playerPausedPosition")
        longAdapter.toJson(writer, value.playerPausedPosition)
        writer.name("type")
        sleepTimerTypeAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SkipBack)"
}
