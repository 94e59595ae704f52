/*
 * Holds the audio player's forward and backward skip durations plus a linked flag, and hand-writes
 * them to an Android Parcel. writeToParcel emits forward, backward, then an int flag, and Creator
 * reads back in that same order, so both must change together.
 */
package com.jalvolin.domainmodels.audioplayer

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime.Direction

data class AudioPlayerSkipTimeOptions(
    val forward: AudioPlayerSkipTime,
    val backward: AudioPlayerSkipTime,
    val isLinked: Boolean,
) : Parcelable {
    /**
     * The when covers both Direction values without an else, so a new Direction value will not
     * compile until it is handled here.
     */
    fun getSkipTimeByDirection(direction: Direction): AudioPlayerSkipTime {
        return when (direction) {
            Direction.FORWARD -> forward
            Direction.BACKWARD -> backward
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        forward.writeToParcel(dest, flags)
        backward.writeToParcel(dest, flags)
        // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isLinked) 1 else 0)
    }

    class Creator : Parcelable.Creator<AudioPlayerSkipTimeOptions> {
        override fun createFromParcel(parcel: Parcel): AudioPlayerSkipTimeOptions {
            // Reads must match the write order (forward, backward, flag), or the two skips would
            // be swapped or the bytes misread.
            return AudioPlayerSkipTimeOptions(
                forward = parcelableCreator<AudioPlayerSkipTime>().createFromParcel(parcel),
                backward = parcelableCreator<AudioPlayerSkipTime>().createFromParcel(parcel),
                isLinked = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<AudioPlayerSkipTimeOptions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioPlayerSkipTimeOptions> = Creator()

        val DEFAULT = AudioPlayerSkipTimeOptions(
            forward = AudioPlayerSkipTime(
                DEFAULT_SKIP_TIME_SECONDS,
                Direction.FORWARD,
            ),
            backward = AudioPlayerSkipTime(
                DEFAULT_SKIP_TIME_SECONDS,
                Direction.BACKWARD,
            ),
            isLinked = true,
        )
    }
}
