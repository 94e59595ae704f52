/*
 * Consuming state wrapping only a book, with no playback flag.
 */
package app.bookmarks4

import com.jalvolin.domainmodels.Book

data class Ebook(val book: Book) : ConsumingState()
