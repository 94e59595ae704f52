/*
 * Outcome of preparing audio synch: success holds the book and a position in seconds, failure only
 * the book.
 */
package com.jalvolin.domain.consumption

import com.jalvolin.domainmodels.Book

sealed class AudioSynchState {
    data class PrepareSynchSuccess(
        val audioBookPositionSec: Int,
        val book: Book,
    ) : AudioSynchState()

    data class PrepareSynchFailed(val book: Book) : AudioSynchState()
}
