package com.jalvolin.userbooks.api

import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.db.Bookmark
import org.joda.time.DateTime
import timber.log.Timber

/**
 * The synced bookmark as stored in the user-books database: a null latestUpdate maps to the epoch
 * instant, and a null or unknown format falls back to AudioBook.
 */
fun BookmarksResponse.ApiBookmark.toBookmark(): Bookmark = Bookmark(
    bookId = bookId,
    latestUpdate = latestUpdate ?: DateTime(0L),
    latestFormat = when (latestFormat) {
        "Ebook" -> Book.Edition.Format.Ebook
        "AudioBook", null -> Book.Edition.Format.AudioBook
        else -> {
            Timber.e(
                Exception("BookmarksResponse has invalid format"),
                "Bookmarks response returned format=$latestFormat which is an unknown format"
            )
            Book.Edition.Format.AudioBook
        }
    },
    ebookPosition = ebookPosition,
    audioBookPosition = audioBookPosition,
    progress = progress
)
