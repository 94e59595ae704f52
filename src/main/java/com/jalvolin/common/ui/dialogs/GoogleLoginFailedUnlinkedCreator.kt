/*
 * Unparcels DialogType.GoogleLoginFailedUnlinked, which holds no fields: one int is read from the
 * parcel and ignored, then the same GoogleLoginFailedUnlinked object is returned each time.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.common.ui.dialogs.DialogType.GoogleLoginFailedUnlinked

public class GoogleLoginFailedUnlinkedCreator :
    Parcelable.Creator<DialogType.GoogleLoginFailedUnlinked> {
    override fun createFromParcel(parcel: Parcel): GoogleLoginFailedUnlinked {
        parcel.readInt()
        return GoogleLoginFailedUnlinked
    }

    override fun newArray(size: Int): Array<DialogType.GoogleLoginFailedUnlinked?> =
        arrayOfNulls(size)
}
