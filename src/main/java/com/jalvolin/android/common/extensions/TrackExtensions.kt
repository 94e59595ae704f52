package com.jalvolin.android.common.extensions

import com.jalvolin.audioplayer.model.AudioTrack
import com.jalvolin.domainmodels.Track

/**
 * The player's tracks, one for each book track, with the same start and end.
 */
fun List<Track>.toAudioTracks(): List<AudioTrack> = map { AudioTrack(it.start, it.end) }
