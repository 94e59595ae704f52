/*
 * Rebuilds the ListeningCapDownloadReached dialog type from a parcel.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable

class ListeningCapDownloadReachedCreator :
    Parcelable.Creator<DialogType.ListeningCapDownloadReached> {
    override fun createFromParcel(parcel: Parcel): DialogType.ListeningCapDownloadReached {
        // The int is read only to move past it; its value is ignored and the object is returned as
        // is.
        parcel.readInt()
        return DialogType.ListeningCapDownloadReached
    }

    override fun newArray(size: Int): Array<DialogType.ListeningCapDownloadReached?> =
        arrayOfNulls(size)
}
