/*
 * Holds one selectable review item and flattens it into an Android Parcel and back. writeToParcel
 * writes id, translationKey and the selection flag in that order, and Creator reads them in the
 * same order, so the two must change together.
 */
package com.jalvolin.domainmodels.review

import android.os.Parcel
import android.os.Parcelable

data class SwiftReviewItem(
    val id: Int,
    val translationKey: String,
    val isSelected: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(translationKey)
        // The flag is stored as an int, and the reader treats any non-zero value as selected.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    class Creator : Parcelable.Creator<SwiftReviewItem> {
        override fun createFromParcel(parcel: Parcel): SwiftReviewItem {
            return SwiftReviewItem(
                id = parcel.readInt(),
                translationKey = parcel.readString()!!,
                isSelected = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<SwiftReviewItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwiftReviewItem> = Creator()
    }
}
