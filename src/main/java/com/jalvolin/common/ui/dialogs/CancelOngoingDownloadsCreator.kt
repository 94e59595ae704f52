/*
 * Unparcels DialogType.CancelOngoingDownloads by reading and discarding one int, then returning
 * the single CancelOngoingDownloads object, so every read yields the same instance.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.common.ui.dialogs.DialogType.CancelOngoingDownloads

public class CancelOngoingDownloadsCreator : Parcelable.Creator<DialogType.CancelOngoingDownloads> {
    override fun createFromParcel(parcel: Parcel): CancelOngoingDownloads {
        parcel.readInt()
        return CancelOngoingDownloads
    }

    override fun newArray(size: Int): Array<DialogType.CancelOngoingDownloads?> = arrayOfNulls(size)
}
