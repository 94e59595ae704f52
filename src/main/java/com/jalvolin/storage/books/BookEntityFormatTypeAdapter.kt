/*
 * Moshi @FromJson converter from a format string to BookEntity.Edition.Format, accepting
 * "audiobook" and "ebook" in any case; anything else is logged with a JsonDataException and
 * returned as null.
 */
package com.jalvolin.storage.books

import timber.log.Timber
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import java.util.Locale

public class BookEntityFormatTypeAdapter {
    @FromJson
    internal fun fromJson(format: String): BookEntity.Edition.Format? {
        // For example, "AudioBook" lowercases to "audiobook" and yields AudioBook.
        val value = format.lowercase(Locale.ROOT)

        if (value == "audiobook") {
            return BookEntity.Edition.Format.AudioBook
        } else if (value == "ebook") {
            return BookEntity.Edition.Format.Ebook
        } else {
            val exception = JsonDataException("Format could not be parsed: [" + format + "]")
            Timber.e(
                exception,
                "Wrong format: $format",
            )
            return null
        }
    }
}
