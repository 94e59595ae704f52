/*
 * Holds one ebook bookmark position (ISBN, position string, progress, creation time) and flattens
 * it into an Android Parcel. writeToParcel and CREATOR must handle the fields in the same order.
 */
package com.jalvolin.user_bookmarks.ui

import android.os.Parcel
import android.os.Parcelable

data class UserBookmarksEbookPosition(
    val isbn: String,
    val ebookPosition: String,
    val progress: Double,
    val createdAt: Long,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order is the parcel layout: string, string, double, long. createFromParcel reads in
     * exactly this sequence, so reordering one side garbles every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(isbn)
        out.writeString(ebookPosition)
        out.writeDouble(progress)
        out.writeLong(createdAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserBookmarksEbookPosition> = object : Parcelable.Creator<UserBookmarksEbookPosition> {
            override fun createFromParcel(parcel: Parcel): UserBookmarksEbookPosition =
                UserBookmarksEbookPosition(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readLong(),
                )

            override fun newArray(size: Int): Array<UserBookmarksEbookPosition?> {
                return arrayOfNulls(size)
            }
        }
    }
}
