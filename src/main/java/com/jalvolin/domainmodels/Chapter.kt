/*
 * Holds one chapter's start and end positions, title and duration. It converts the duration from
 * milliseconds to whole seconds. It writes and reads itself through a Parcel in a fixed field
 * order.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.TimeUnit

@JsonClass(generateAdapter = true)
data class Chapter(
    val start: Long,
    val end: Long,
    val title: String,
    val duration: Long
) : Parcelable {

    /**
     * Truncates toward zero, so a duration of 90500 ms gives 90.
     */
    val durationSeconds: Long
        get() = TimeUnit.MILLISECONDS.toSeconds(duration)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(start)
        dest.writeLong(end)
        dest.writeString(title)
        dest.writeLong(duration)
    }

    class Creator : Parcelable.Creator<Chapter> {
        override fun createFromParcel(parcel: Parcel): Chapter {
            // Arguments are evaluated left to right, so the reads follow the write order: start,
            // end, title, duration. The title must be non-null.
            return Chapter(parcel.readLong(), parcel.readLong(), parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<Chapter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Chapter> = Creator()
    }
}
