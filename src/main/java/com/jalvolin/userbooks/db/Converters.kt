/*
 * Decodes the text stored in the bookmarks table back into a Joda DateTime and a
 * Book.Edition.Format.
 */
package com.jalvolin.userbooks.db

import com.jalvolin.domainmodels.Book
import org.joda.time.DateTime

class Converters {
    fun dateFromString(value: String?): DateTime {
        return DateTime.parse(value)
    }

    /**
     * Matching is exact and case-sensitive, so "ebook" throws.
     */
    fun bookEditionFormatFromString(value: String): Book.Edition.Format {
        return when (value) {
            "Ebook" -> Book.Edition.Format.Ebook
            "AudioBook" -> Book.Edition.Format.AudioBook
            else -> throw IllegalArgumentException(
                "Unknown book format: [$value]. Have you missed a migration?"
            )
        }
    }
}
