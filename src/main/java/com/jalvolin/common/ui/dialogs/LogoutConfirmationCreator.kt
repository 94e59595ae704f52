/*
 * Turns a parcel back into the LogoutConfirmation object; the one int read is skipped over, so the
 * result never depends on the parcel's content.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable

class LogoutConfirmationCreator : Parcelable.Creator<DialogType.LogoutConfirmation> {
    override fun createFromParcel(parcel: Parcel): DialogType.LogoutConfirmation {
        parcel.readInt()
        return DialogType.LogoutConfirmation
    }

    override fun newArray(size: Int): Array<DialogType.LogoutConfirmation?> = arrayOfNulls(size)
}
