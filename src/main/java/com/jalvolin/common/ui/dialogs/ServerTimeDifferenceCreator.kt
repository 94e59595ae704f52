/*
 * Turns a parcel back into the ServerTimeDifference object after reading past one int; newArray
 * supplies a null-filled array of the requested size.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable

class ServerTimeDifferenceCreator : Parcelable.Creator<DialogType.ServerTimeDifference> {
    override fun createFromParcel(parcel: Parcel): DialogType.ServerTimeDifference {
        parcel.readInt()
        return DialogType.ServerTimeDifference
    }

    override fun newArray(size: Int): Array<DialogType.ServerTimeDifference?> = arrayOfNulls(size)
}
