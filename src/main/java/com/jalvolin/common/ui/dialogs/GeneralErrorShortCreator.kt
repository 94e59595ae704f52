/*
 * Unparcels DialogType.GeneralErrorShort by reading and discarding one int, then returning the
 * GeneralErrorShort object, so all unparcelled copies are the same instance.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.common.ui.dialogs.DialogType.GeneralErrorShort

public class GeneralErrorShortCreator : Parcelable.Creator<DialogType.GeneralErrorShort> {
    override fun createFromParcel(parcel: Parcel): GeneralErrorShort {
        parcel.readInt()
        return GeneralErrorShort
    }

    override fun newArray(size: Int): Array<DialogType.GeneralErrorShort?> = arrayOfNulls(size)
}
