/*
 * Unparcels DialogType.EditionOwnershipRequired, which carries no data: one int is read and
 * discarded so the parcel advances, then the EditionOwnershipRequired object itself is returned.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.common.ui.dialogs.DialogType.EditionOwnershipRequired

public class EditionOwnershipRequiredCreator : Parcelable.Creator<DialogType.EditionOwnershipRequired> {
    override fun createFromParcel(parcel: Parcel): EditionOwnershipRequired {
        parcel.readInt()
        return EditionOwnershipRequired
    }

    override fun newArray(size: Int): Array<DialogType.EditionOwnershipRequired?> = arrayOfNulls(size)
}
