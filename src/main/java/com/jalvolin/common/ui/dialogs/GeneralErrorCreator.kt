/*
 * Unparcels DialogType.GeneralError from one int turned into a boolean, where zero is false and
 * any other value, such as 1, is true.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.common.ui.dialogs.DialogType.GeneralError

public class GeneralErrorCreator : Parcelable.Creator<DialogType.GeneralError> {
    override fun createFromParcel(parcel: Parcel): GeneralError =
        GeneralError(parcel.readInt() != 0)

    override fun newArray(size: Int): Array<DialogType.GeneralError?> = arrayOfNulls(size)
}
