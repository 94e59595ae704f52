/*
 * Unparcels DialogType.AssetNotFound: it reads and discards one int to step past it, then returns
 * the AssetNotFound object itself.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.common.ui.dialogs.DialogType.AssetNotFound

public class AssetNotFoundCreator : Parcelable.Creator<DialogType.AssetNotFound> {
    override fun createFromParcel(parcel: Parcel): AssetNotFound {
        parcel.readInt()
        return AssetNotFound
    }

    override fun newArray(size: Int): Array<DialogType.AssetNotFound?> = arrayOfNulls(size)
}
