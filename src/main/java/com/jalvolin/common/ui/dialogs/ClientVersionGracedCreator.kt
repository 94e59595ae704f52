/*
 * Unparcels DialogType.ClientVersionGraced from a string followed by an int flag where non-zero
 * means true; the reads run in that fixed order, matching the constructor arguments.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.common.ui.dialogs.DialogType.ClientVersionGraced

public class ClientVersionGracedCreator : Parcelable.Creator<DialogType.ClientVersionGraced> {
    override fun createFromParcel(parcel: Parcel): ClientVersionGraced =
        ClientVersionGraced(
            parcel.readString(),
            parcel.readInt() != 0
        )

    override fun newArray(size: Int): Array<DialogType.ClientVersionGraced?> = arrayOfNulls(size)
}
