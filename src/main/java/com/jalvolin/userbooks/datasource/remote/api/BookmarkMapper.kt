/*
 * Maps one bookmark from the remote bookmarks response to the domain Bookmark. A null latest
 * update becomes the epoch instant DateTime(0L), and the positions and progress pass through
 * unchanged.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.user_books.Bookmark
import timber.log.Timber
import org.joda.time.DateTime

fun BookmarksResponse.ApiBookmark.toBookmark(): Bookmark = Bookmark(
    bookId = bookId,
    latestUpdate = latestUpdate ?: DateTime(0L),
    latestFormat = latestFormat?.let { format ->
        when (format) {
            "Ebook" -> Book.Edition.Format.Ebook
            "AudioBook" -> Book.Edition.Format.AudioBook
            else -> {
                // An unknown format such as "Pdf" is logged and gives null, so the fallback below
                // turns it into AudioBook, the same as a missing format.
                Timber.e(
                    Exception("BookmarksResponse has invalid format"),
                    "Bookmarks response returned format=$format which is an unknown format"
                )
                null
            }
        }
    }
    ?: Book.Edition.Format.AudioBook,
    ebookPosition = ebookPosition,
    audioBookPosition = audioBookPosition,
    progress = progress
)
