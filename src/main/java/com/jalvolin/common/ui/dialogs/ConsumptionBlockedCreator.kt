/*
 * Unparcels DialogType.ConsumptionBlocked by passing the one string read from the parcel, possibly
 * null, straight to its constructor.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.common.ui.dialogs.DialogType.ConsumptionBlocked

public class ConsumptionBlockedCreator : Parcelable.Creator<DialogType.ConsumptionBlocked> {
    override fun createFromParcel(parcel: Parcel): ConsumptionBlocked =
        ConsumptionBlocked(parcel.readString())

    override fun newArray(size: Int): Array<DialogType.ConsumptionBlocked?> = arrayOfNulls(size)
}
