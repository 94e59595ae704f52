/*
 * Rebuilds OfflineTooLong from a parcel by handing the one int it reads to the constructor
 * unchanged.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable

class OfflineTooLongCreator : Parcelable.Creator<DialogType.OfflineTooLong> {
  override fun createFromParcel(parcel: Parcel) = DialogType.OfflineTooLong(parcel.readInt())

  override fun newArray(size: Int): Array<DialogType.OfflineTooLong?> = arrayOfNulls(size)
}
