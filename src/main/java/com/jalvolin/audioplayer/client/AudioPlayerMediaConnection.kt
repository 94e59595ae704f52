package com.jalvolin.audioplayer.client

import android.support.v4.media.session.PlaybackStateCompat

internal val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

/**
 * True only when state, position and speed all equal the values in EMPTY_PLAYBACK_STATE.
 */
internal fun PlaybackStateCompat.isEmptyPlaybackState() =
    state == PlaybackStateCompat.STATE_NONE && position == 0L && playbackSpeed == 0f
