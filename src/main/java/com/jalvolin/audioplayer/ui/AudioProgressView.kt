/*
 * Display strings for playback progress, where only the remaining time is required.
 */
package com.jalvolin.audioplayer.ui

internal data class AudioProgressView(
    val progressPercent: String?,
    val currentTime: String?,
    val remainingTime: String,
)
