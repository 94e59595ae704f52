/*
 * Parcelable skip request holding a number of seconds and a direction, both written to parcels
 * through @Parcelize.
 */
package com.jalvolin.domainmodels.audioplayer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioPlayerSkipTime(
    val skipTimeSeconds: Int,
    val direction: Direction,
) : Parcelable {
    @Parcelize
    enum class Direction : Parcelable {
        FORWARD,
        BACKWARD,
    }
}
