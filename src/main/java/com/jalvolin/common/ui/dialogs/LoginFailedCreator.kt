/*
 * Turns a parcel back into the LoginFailed object by reading one int whose value is discarded, so
 * the result never varies.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable

class LoginFailedCreator : Parcelable.Creator<DialogType.LoginFailed> {
    override fun createFromParcel(parcel: Parcel): DialogType.LoginFailed {
        parcel.readInt()
        return DialogType.LoginFailed
    }

    override fun newArray(size: Int): Array<DialogType.LoginFailed?> = arrayOfNulls(size)
}
