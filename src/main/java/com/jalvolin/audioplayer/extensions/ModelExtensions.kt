/*
 * Finds a playback position among tracks and turns nullable strings into Uris.
 */
package com.jalvolin.audioplayer.extensions

import android.net.Uri
import com.jalvolin.audioplayer.model.AudioTrack

/**
 * Throws on an empty list. With tracks 0-100 and 100-200, position 150 gives 1, 250 is clamped to
 * 1, and a position in a gap between tracks gives -1.
 */
fun List<AudioTrack>.getIndexOfPosition(position: Long): Int {
    if(position > this.first().start && position < this.last().end) {
        forEachIndexed { index, audioTrack ->
            if(position >= audioTrack.start && position < audioTrack.end) {
                return index
            }
        }

        return -1
    }

    return if(position <= this.first().start){
        0
    } else {
        this.lastIndex
    }
}

fun String?.toUri() = this?.let { Uri.parse(it) } ?: Uri.EMPTY
