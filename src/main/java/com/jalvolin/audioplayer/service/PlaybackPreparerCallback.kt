/*
 * Receives the outcomes of AudioPlaybackPreparer's prepare requests.
 */
package com.jalvolin.audioplayer.service

import com.jalvolin.domainmodels.Book

interface PlaybackPreparerCallback {
    fun handlePlaybackResult(result: PlaybackResult)
    fun onPlay(book: Book)
}
