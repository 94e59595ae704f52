/*
 * Rebuilds NoConnection from a parcel, reading one int and treating any nonzero value as true and
 * zero as false.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable

class NoConnectionCreator : Parcelable.Creator<DialogType.NoConnection> {
  override fun createFromParcel(parcel: Parcel) = DialogType.NoConnection(parcel.readInt() != 0)

  override fun newArray(size: Int): Array<DialogType.NoConnection?> = arrayOfNulls(size)
}
