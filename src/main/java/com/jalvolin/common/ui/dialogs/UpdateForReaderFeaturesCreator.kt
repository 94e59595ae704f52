/*
 * Unparcels DialogType.UpdateForReaderFeatures, which holds no data: one int is read and ignored
 * to move past it, and the UpdateForReaderFeatures object is returned as is.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.common.ui.dialogs.DialogType.UpdateForReaderFeatures

public class UpdateForReaderFeaturesCreator : Parcelable.Creator<DialogType.UpdateForReaderFeatures> {
    override fun createFromParcel(parcel: Parcel): UpdateForReaderFeatures {
        parcel.readInt()
        return UpdateForReaderFeatures
    }

    override fun newArray(size: Int): Array<DialogType.UpdateForReaderFeatures?> = arrayOfNulls(size)
}
