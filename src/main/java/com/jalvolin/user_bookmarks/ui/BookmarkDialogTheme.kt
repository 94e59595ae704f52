/*
 * Three color schemes for the bookmark dialog, each pairing background and foreground color
 * resources with card and button drawables. They are Parcelable so that fragment arguments can
 * carry them.
 */
package com.jalvolin.user_bookmarks.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes

import com.jalvolin.android.R

enum class BookmarkDialogTheme(
    @ColorRes val backgroundColor: Int,
    @ColorRes val foregroundColor: Int,
    val drawables: ButtonDrawables,
) : Parcelable {

    @Suppress("unused")
    Dark(
        backgroundColor = R.color.black,
        foregroundColor = R.color.white,
        drawables = ButtonDrawables(
            R.drawable.card_background_dark,
            primary = R.drawable.btn_white,
            secondary = R.drawable.btn_black_nonight,
        ),
    ),

    @Suppress("unused")
    Light(
        backgroundColor = R.color.white,
        foregroundColor = R.color.black,
        drawables = ButtonDrawables(
            R.drawable.card_background_white,
            primary = R.drawable.btn_black_nonight,
            secondary = R.drawable.btn_white,
        ),
    ),

    @Suppress("unused")
    Sepia(
        backgroundColor = R.color.sepia,
        foregroundColor = R.color.text_on_sepia,
        drawables = ButtonDrawables(
            R.drawable.card_background_sepia,
            primary = R.drawable.btn_black_nonight,
            secondary = R.drawable.btn_sepia,
        ),
    );

    override fun describeContents(): Int = 0

    /**
     * Only the constant's name is written, so the color and drawable fields come back from the
     * enum itself rather than from the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<BookmarkDialogTheme> {
        /**
         * Throws on a null name, and valueOf throws on a name that matches no constant.
         */
        override fun createFromParcel(parcel: Parcel) =
            BookmarkDialogTheme.valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<BookmarkDialogTheme>(size)
    }
}
