/*
 * Parcelable start and end bounds of one track, as searched by getIndexOfPosition.
 */
package com.jalvolin.audioplayer.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioTrack(
    val start: Long,
    val end: Long
) : Parcelable
