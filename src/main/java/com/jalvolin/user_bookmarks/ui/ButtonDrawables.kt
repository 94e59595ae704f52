/*
 * A Parcelable holder of three drawable resource ids used by BookmarkDialogTheme: a card
 * background plus primary and secondary button drawables.
 */
package com.jalvolin.user_bookmarks.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class ButtonDrawables(
    @DrawableRes val background: Int,
    @DrawableRes val primary: Int,
    @DrawableRes val secondary: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel, because the three ints carry
     * no labels.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(background)
        dest.writeInt(primary)
        dest.writeInt(secondary)
    }

    companion object CREATOR : Parcelable.Creator<ButtonDrawables> {
        override fun createFromParcel(parcel: Parcel) = ButtonDrawables(
            background = parcel.readInt(),
            primary = parcel.readInt(),
            secondary = parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<ButtonDrawables>(size)
    }
}
