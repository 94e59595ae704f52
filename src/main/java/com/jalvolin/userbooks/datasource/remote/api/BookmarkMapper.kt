package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.user_books.Bookmark
import logging.Logger
import org.joda.time.DateTime

/**
 * A null latestUpdate maps to the epoch instant. The format match is case-sensitive, and null or
 * unknown values fall back to AudioBook.
 */
fun BookmarksResponse.ApiBookmark.toBookmark(): Bookmark = Bookmark(
    bookId = bookId,
    latestUpdate = latestUpdate ?: DateTime(0L),
    format = latestFormat?.let { format ->
        when (format) {
            "Ebook" -> Book.Edition.Format.Ebook
            "AudioBook" -> Book.Edition.Format.AudioBook
            else -> {
                // Only unknown values are reported; a null format falls back silently.
                Logger.reportError(
                    Exception("BookmarksResponse has invalid format"),
                    "Bookmarks response returned format=$format which is an unknown format"
                )
                // Returning null here lets the elvis below pick AudioBook.
                null
            }
        }
    }
    ?: Book.Edition.Format.AudioBook,
    ebookPositionCfi = ebookPosition,
    audioBookPositionSeconds = audioBookPosition,
    progress = progress
)
