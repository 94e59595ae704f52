/*
 * Holds a sleep-timer skip-back record that Moshi can turn into JSON and that can be passed as a
 * Parcelable; type and id fall back to defaults when they are omitted.
 */
package com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.timer

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.sleeptimer2.SleepTimerType

@JsonClass(generateAdapter = true)
internal data class SkipBack(
    val bookId: Int,
    val sleepTimerDuration: Long,
    val playerStartingPosition: Long,
    val playerPausedPosition: Long,
    val type: SleepTimerType = SleepTimerType.DEFAULT,
    val id: String = "",
) : Parcelable {
    /**
     * Writes the fields in constructor order, with type stored as its enum name. createFromParcel
     * must read them back in exactly this order and with the same types, or values shift into the
     * wrong fields.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(bookId)
        dest.writeLong(sleepTimerDuration)
        dest.writeLong(playerStartingPosition)
        dest.writeLong(playerPausedPosition)
        dest.writeString(type.name)
        dest.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SkipBack> {
        /**
         * Both strings were written non-null, so the !! reads hold. valueOf throws if the stored
         * name is no longer in SleepTimerType.
         */
        override fun createFromParcel(parcel: Parcel): SkipBack =
            SkipBack(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                SleepTimerType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<SkipBack?> = arrayOfNulls(size)
    }
}
