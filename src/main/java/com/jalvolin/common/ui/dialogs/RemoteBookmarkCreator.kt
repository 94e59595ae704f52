/*
 * Rebuilds RemoteBookmark from a parcel by reading a long and then a string, in that order, as the
 * constructor arguments.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable

class RemoteBookmarkCreator : Parcelable.Creator<DialogType.RemoteBookmark> {
    override fun createFromParcel(parcel: Parcel) =
        DialogType.RemoteBookmark(parcel.readLong(), parcel.readString())

    override fun newArray(size: Int): Array<DialogType.RemoteBookmark?> = arrayOfNulls(size)
}
