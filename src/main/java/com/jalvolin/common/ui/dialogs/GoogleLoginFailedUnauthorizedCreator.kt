/*
 * Unparcels DialogType.GoogleLoginFailedUnauthorized, a data-free object: the creator consumes one
 * int from the parcel without using it and returns that same GoogleLoginFailedUnauthorized
 * instance every time.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.common.ui.dialogs.DialogType.GoogleLoginFailedUnauthorized

public class GoogleLoginFailedUnauthorizedCreator :
    Parcelable.Creator<DialogType.GoogleLoginFailedUnauthorized> {
    override fun createFromParcel(parcel: Parcel): GoogleLoginFailedUnauthorized {
        parcel.readInt()
        return GoogleLoginFailedUnauthorized
    }

    override fun newArray(size: Int): Array<DialogType.GoogleLoginFailedUnauthorized?> =
        arrayOfNulls(size)
}
