package com.jalvolin.audioplayer.model

/**
 * Data class: instances with equal position and duration compare equal.
 */
data class AudioPlayerPositionUi(
    val position: Long,
    val duration: Long
)
