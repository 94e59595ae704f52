/*
 * A Parcelable snapshot of an audiobook playback position, passed to the add-bookmark dialog. The
 * dialog divides position by duration, so the two must share a unit, and it formats position as
 * milliseconds.
 */
package com.jalvolin.user_bookmarks.ui

import android.os.Parcel
import android.os.Parcelable

data class UserBookmarksAudioPosition(
    val isbn: String,
    val position: Long,
    val duration: Long,
    val playbackFactor: Double,
    val createdAt: Long,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the reads in createFromParcel exactly, since the fields are read
     * back positionally.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(isbn)
        dest.writeLong(position)
        dest.writeLong(duration)
        dest.writeDouble(playbackFactor)
        dest.writeLong(createdAt)
    }

    companion object CREATOR : Parcelable.Creator<UserBookmarksAudioPosition> {
        override fun createFromParcel(parcel: Parcel) = UserBookmarksAudioPosition(
            isbn = parcel.readString()!!,
            position = parcel.readLong(),
            duration = parcel.readLong(),
            playbackFactor = parcel.readDouble(),
            createdAt = parcel.readLong(),
        )

        override fun newArray(size: Int) = arrayOfNulls<UserBookmarksAudioPosition>(size)
    }
}
