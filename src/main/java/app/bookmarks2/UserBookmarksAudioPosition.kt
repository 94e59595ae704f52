/*
 * With @Parcelize, the compiler plugin generates the Parcelable code, so this playback position
 * record can be written to a Parcel.
 */
package app.bookmarks2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserBookmarksAudioPosition(
    val isbn: String,
    val position: Long,
    val duration: Long,
    val playbackFactor: Double,
    val createdAt: Long
) : Parcelable
