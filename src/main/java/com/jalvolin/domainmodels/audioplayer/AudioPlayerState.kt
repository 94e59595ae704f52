/*
 * Player state is a closed set of singleton objects, so the helpers below can test it with plain
 * equality.
 */
package com.jalvolin.domainmodels.audioplayer

sealed class AudioPlayerState {
    object Loading : AudioPlayerState()
    object Buffering : AudioPlayerState()
    object Playing : AudioPlayerState()
    object Paused : AudioPlayerState()
    object Idle : AudioPlayerState()
    object Unknown : AudioPlayerState()
}

fun AudioPlayerState.isPlayingOrBuffering() =
    this == AudioPlayerState.Playing || this == AudioPlayerState.Buffering

/**
 * Buffering satisfies both this check and isPlayingOrBuffering.
 */
fun AudioPlayerState.isLoadingOrBuffering() =
    this == AudioPlayerState.Loading || this == AudioPlayerState.Buffering
