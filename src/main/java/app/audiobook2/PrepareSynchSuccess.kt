/*
 * AudioSource variant that pairs a book with an audiobook position in seconds.
 */
package app.audiobook2

import com.jalvolin.domainmodels.Book

internal data class PrepareSynchSuccess(
    val book: Book,
    val audioBookPositionSec: Int
) : AudioSource()
