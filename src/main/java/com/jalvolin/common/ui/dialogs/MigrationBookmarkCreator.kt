/*
 * Restores the MigrationBookmark object from a parcel after consuming one unused int; newArray
 * returns an array of nulls of the given size.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable

class MigrationBookmarkCreator : Parcelable.Creator<DialogType.MigrationBookmark> {
  override fun createFromParcel(parcel: Parcel): DialogType.MigrationBookmark {
    parcel.readInt()
    return DialogType.MigrationBookmark
  }

  override fun newArray(size: Int): Array<DialogType.MigrationBookmark?> = arrayOfNulls(size)
}
