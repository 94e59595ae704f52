/*
 * Filters (ISBN, progress) pairs down to those whose ISBN belongs to the given book's audio-book
 * or e-book edition.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.EditionFormat
import io.reactivex.functions.Predicate

class BookDownloadProgressPredicate(private val book: BookModel) : Predicate<Pair<String, Int>> {
    override fun test(downloadProgress: Pair<String, Int>): Boolean {
        // A missing ISBN for a checked format is treated as no match
        return try {
            // The audio-book ISBN is checked first, and a match skips the e-book lookup; if the
            // audio-book lookup throws, the pair is rejected even when it matches the e-book ISBN.
            downloadProgress.first == book.getIsbn(EditionFormat.AUDIO_BOOK)
                    || downloadProgress.first == book.getIsbn(EditionFormat.EBOOK)
        } catch (e: NullPointerException) {
            false
        }
    }
}
