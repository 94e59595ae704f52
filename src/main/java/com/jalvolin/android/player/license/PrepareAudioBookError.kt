package com.jalvolin.android.player.license

/**
 * Failed preparation result, carrying a message and the underlying cause.
 */
data class PrepareAudioBookError(val message: String, val error: Throwable) : PrepareAudioBookResult()
