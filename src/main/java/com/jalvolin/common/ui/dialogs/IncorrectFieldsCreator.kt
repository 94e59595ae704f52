/*
 * Rebuilds the IncorrectFields dialog type from a parcel by reading and discarding one int, then
 * returning the object itself.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable

class IncorrectFieldsCreator : Parcelable.Creator<DialogType.IncorrectFields> {
  override fun createFromParcel(parcel: Parcel): DialogType.IncorrectFields {
    parcel.readInt()
    return DialogType.IncorrectFields
  }

  override fun newArray(size: Int): Array<DialogType.IncorrectFields?> = arrayOfNulls(size)
}
