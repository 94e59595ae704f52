/*
 * Records a book id, a sleep timer duration and two player positions. It can be stored as JSON
 * through the generated Moshi adapter and passed as an Android Parcelable.
 */
package com.jalvolin.audioplayer.sleeptimer

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SkipBack(
    val bookId: Int,
    val sleepTimerDuration: Long,
    val playerStartingPosition: Long,
    val playerPausedPosition: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in declaration order, and createFromParcel must read them back in this
     * same order and with the same types, or every later value shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bookId)
        dest.writeLong(sleepTimerDuration)
        dest.writeLong(playerStartingPosition)
        dest.writeLong(playerPausedPosition)
    }

    companion object CREATOR : Parcelable.Creator<SkipBack> {

        override fun createFromParcel(parcel: Parcel): SkipBack {
            return SkipBack(
                bookId = parcel.readInt(),
                sleepTimerDuration = parcel.readLong(),
                playerStartingPosition = parcel.readLong(),
                playerPausedPosition = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<SkipBack?> {
            return arrayOfNulls(size)
        }
    }
}
