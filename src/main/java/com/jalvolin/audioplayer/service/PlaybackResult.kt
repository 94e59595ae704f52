/*
 * Outcomes of a playback request: a book to start playing, or one of three failure cases.
 */
package com.jalvolin.audioplayer.service

import com.jalvolin.domainmodels.Book

sealed class PlaybackResult {
    data class StartPlayback(val book: Book) : PlaybackResult()
    object NotLoggedInError : PlaybackResult()
    object NoBooksSavedError : PlaybackResult()
    object InvalidMediaId : PlaybackResult()
}
