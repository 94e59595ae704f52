/*
 * Extends AudioPlayer with track navigation, relative seeking, casting state, error recovery and
 * stopping only when a given book is playing.
 */
package com.jalvolin.audioplayer.client

import kotlinx.coroutines.flow.StateFlow

interface JalvoLinAudioPlayer : AudioPlayer {
    fun getActiveTrackIndex(): Int
    val isCasting: StateFlow<Boolean>

    fun resumePlaybackFromError()

    fun nextTrack()

    fun previousTrack()

    fun fastForward(durationMS: Long)

    fun rewind(durationMS: Long)

    fun stopIfBookPlaying(bookId: Int)
}
