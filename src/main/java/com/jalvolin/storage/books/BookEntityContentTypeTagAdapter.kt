/*
 * Moshi @FromJson converter from a content type tag string to BookEntity.ContentTypeTag, matching
 * six known names case-insensitively. Any other tag is logged as an error and returned as null
 * instead of throwing.
 */
package com.jalvolin.storage.books

import timber.log.Timber
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import java.util.Locale

public class BookEntityContentTypeTagAdapter {
    @FromJson
    internal fun fromJson(contentTypeTag: String): BookEntity.ContentTypeTag? {
        // Locale.ROOT keeps lowercasing independent of the device locale, so "AudioDrama" and
        // "AUDIODRAMA" both become "audiodrama".
        val value = contentTypeTag.lowercase(Locale.ROOT)
        if (value == "abridged") {
            return BookEntity.ContentTypeTag.Abridged
        } else if (value == "audiodrama") {
            return BookEntity.ContentTypeTag.AudioDrama
        } else if (value == "contentsynch") {
            return BookEntity.ContentTypeTag.ContentSynch
        } else if (value == "ebookwithaudio") {
            return BookEntity.ContentTypeTag.EbookWithAudio
        } else if (value == "upcomingaudiobook") {
            return BookEntity.ContentTypeTag.UpcomingAudiobook
        } else if (value == "upcomingebook") {
            return BookEntity.ContentTypeTag.UpcomingEbook
        } else {
            // Built only to give the log entry a typed exception with a stack trace; it is never
            // thrown.
            val exception = JsonDataException("ContentTypeTag could not be parsed: [" + contentTypeTag + "]")
            Timber.e(
                exception,
                "Invalid content type tag: $contentTypeTag",
            )
            return null
        }
    }
}
