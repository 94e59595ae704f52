/*
 * Converts SkipBack to and from a JSON object with Moshi. Reading walks the object's names,
 * matches each against a fixed option list and stores its value in a nullable local. Once the
 * object closes, all four properties must have been seen before the constructor is called. Writing
 * emits the four names in a fixed order and delegates the numbers to an Int adapter and a Long
 * adapter obtained from the Moshi instance.
 */
package com.jalvolin.audioplayer.sleeptimer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SkipBackJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SkipBack>() {

    /**
     * The position of each name here is the index selectName returns, so this list must stay in
     * step with the branches in fromJson.
     */
    private val options = JsonReader.Options.of("bookId", "sleepTimerDuration", "playerStartingPosition", "playerPausedPosition")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

    /**
     * One Long adapter is shared by all three Long fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "sleepTimerDuration")

    override fun toString(): String = "GeneratedJsonAdapter(SkipBack)"

    override fun fromJson(reader: JsonReader): SkipBack {
        var bookId: Int? = null
        var sleepTimerDuration: Long? = null
        var playerStartingPosition: Long? = null
        var playerPausedPosition: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected at once instead of being treated as a
                    // missing value.
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookId",
                        "bookId",
                        reader
                    )
                }

                1 -> {
                    sleepTimerDuration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sleepTimerDuration",
                        "sleepTimerDuration",
                        reader
                    )
                }

                2 -> {
                    playerStartingPosition = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "playerStartingPosition",
                            "playerStartingPosition",
                            reader
                        )
                }

                3 -> {
                    playerPausedPosition = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "playerPausedPosition",
                        "playerPausedPosition",
                        reader
                    )
                }

                -1 -> {
                    // Unknown names give -1 and are skipped together with their values, so extra
                    // keys are ignored; for example, an added "speed" key does not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, which is reported as a missing
        // property; when a key repeats, its last value wins.
        return SkipBack(
            bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
            sleepTimerDuration = sleepTimerDuration ?: throw Util.missingProperty(
                "sleepTimerDuration",
                "sleepTimerDuration",
                reader
            ),
            playerStartingPosition = playerStartingPosition ?: throw Util.missingProperty(
                "playerStartingPosition",
                "playerStartingPosition",
                reader
            ),
            playerPausedPosition = playerPausedPosition ?: throw Util.missingProperty(
                "playerPausedPosition",
                "playerPausedPosition",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: SkipBack?) {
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
        writer.endObject()
    }
}
