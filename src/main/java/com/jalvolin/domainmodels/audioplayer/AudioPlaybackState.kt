/*
 * Six singleton playback states in a sealed hierarchy, so a when over them can be exhaustive
 * without an else.
 */
package com.jalvolin.domainmodels.audioplayer

sealed class AudioPlaybackState {
    data object Buffering : AudioPlaybackState()
    data object Playing : AudioPlaybackState()
    data object Idle : AudioPlaybackState()
    data object Loading : AudioPlaybackState()
    data object Paused : AudioPlaybackState()
    data object Unknown : AudioPlaybackState()
}
