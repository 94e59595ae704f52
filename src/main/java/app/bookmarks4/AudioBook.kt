/*
 * Consuming state pairing a book with whether it is playing.
 */
package app.bookmarks4

import com.jalvolin.domainmodels.Book

data class AudioBook(val book: Book, val isPlaying: Boolean) : ConsumingState()
