/*
 * Rebuilds LicenseLimitReached from a parcel, passing the one int it reads straight to the
 * constructor.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable

class LicenseLimitReachedCreator : Parcelable.Creator<DialogType.LicenseLimitReached> {
  override fun createFromParcel(parcel: Parcel) = DialogType.LicenseLimitReached(parcel.readInt())

  override fun newArray(size: Int): Array<DialogType.LicenseLimitReached?> = arrayOfNulls(size)
}
