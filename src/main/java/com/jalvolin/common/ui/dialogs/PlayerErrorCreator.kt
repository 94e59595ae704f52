/*
 * Rebuilds PlayerError from a parcel using one string, which readString may return as null.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable

class PlayerErrorCreator : Parcelable.Creator<DialogType.PlayerError> {
  override fun createFromParcel(parcel: Parcel) = DialogType.PlayerError(parcel.readString())

  override fun newArray(size: Int): Array<DialogType.PlayerError?> = arrayOfNulls(size)
}
