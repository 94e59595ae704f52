/*
 * AudioSource variant that holds only the book, with no position.
 */
package app.audiobook2

import com.jalvolin.domainmodels.Book

internal data class PrepareSynchFailed(val book: Book) : AudioSource()
