/*
 * Restores the RestartApp object from a parcel, consuming one int whose value plays no part in the
 * result.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable

class RestartAppCreator : Parcelable.Creator<DialogType.RestartApp> {
  override fun createFromParcel(parcel: Parcel): DialogType.RestartApp {
    parcel.readInt()
    return DialogType.RestartApp
  }

  override fun newArray(size: Int): Array<DialogType.RestartApp?> = arrayOfNulls(size)
}
