/*
 * Two flags, both false by default, for sync media presence and playback.
 */
package com.jalvolin.android.quanenex.models

data class ReaderMediaOverlayState(val hasSyncMedia: Boolean = false, val isPlayingMedia: Boolean = false)
