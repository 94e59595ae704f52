/*
 * Unparcels DialogType.ConfirmDeleteAll: one int is read and discarded to advance the parcel, and
 * the ConfirmDeleteAll object itself is returned.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.common.ui.dialogs.DialogType.ConfirmDeleteAll

public class ConfirmDeleteAllCreator : Parcelable.Creator<DialogType.ConfirmDeleteAll> {
    override fun createFromParcel(parcel: Parcel): ConfirmDeleteAll {
        parcel.readInt()
        return ConfirmDeleteAll
    }

    override fun newArray(size: Int): Array<DialogType.ConfirmDeleteAll?> = arrayOfNulls(size)
}
