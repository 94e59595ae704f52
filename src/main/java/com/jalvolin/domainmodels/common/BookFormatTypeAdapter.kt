package com.jalvolin.domainmodels.common

import com.squareup.moshi.FromJson
import com.jalvolin.domainmodels.Book
import com.squareup.moshi.JsonDataException
import java.util.Locale
import timber.log.Timber

class BookFormatTypeAdapter {

    /**
     * This method handles the 'format' attribute of edition JSONs.
     * We don't want the whole app go down if an edition has an unrecognized format
     * So it's safe to ignore it, if we encounter something that we haven't seen
     *
     */
    @FromJson
    fun fromJson(format: String): Book.Edition.Format? = when (format.lowercase(Locale.ROOT)) {
        "audiobook" -> Book.Edition.Format.AudioBook
        "ebook" -> Book.Edition.Format.Ebook
        else -> {
            // The exception is only logged, never thrown, so callers must handle a null format.
            val exception = JsonDataException("Format could not be parsed: [$format]")
            Timber.e(exception, "Wrong format: $format")
            null
        }
    }
}
