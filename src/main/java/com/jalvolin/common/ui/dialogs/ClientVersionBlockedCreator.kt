/*
 * Unparcels DialogType.ClientVersionBlocked from one int, where any non-zero value becomes true: 0
 * gives false, while 1 or -1 give true.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.common.ui.dialogs.DialogType.ClientVersionBlocked

public class ClientVersionBlockedCreator : Parcelable.Creator<DialogType.ClientVersionBlocked> {
    override fun createFromParcel(parcel: Parcel): ClientVersionBlocked =
        ClientVersionBlocked(parcel.readInt() != 0)

    override fun newArray(size: Int): Array<DialogType.ClientVersionBlocked?> = arrayOfNulls(size)
}
