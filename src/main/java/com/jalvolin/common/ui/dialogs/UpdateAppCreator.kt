/*
 * Unparcels DialogType.UpdateApp from two int flags, non-zero meaning true; arguments evaluate
 * left to right, so the first int fills the first parameter.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.common.ui.dialogs.DialogType.UpdateApp

public class UpdateAppCreator : Parcelable.Creator<DialogType.UpdateApp> {
    override fun createFromParcel(parcel: Parcel): UpdateApp {
        return UpdateApp(parcel.readInt() != 0, parcel.readInt() != 0)
    }

    override fun newArray(size: Int): Array<DialogType.UpdateApp?> = arrayOfNulls(size)
}
