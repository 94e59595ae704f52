/*
 * Lets a book's id, ISBN and format travel through an Android Parcel: writeToParcel writes an int
 * and two strings, and createFromParcel must read them back in that same order.
 */
package com.jalvolin.domainmodels.bralevel

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.domainmodels.BraleVelFormat

data class BraleVelExtras(
  val bookId: Int,
  val isbn: String,
  val format: BraleVelFormat,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(
    dest: Parcel,
    flags: Int,
  ) {
    dest.writeInt(bookId)
    dest.writeString(isbn)
    // The enum goes out as its constant name, which createFromParcel turns back into a constant
    // with valueOf.
    dest.writeString(format.name)
  }

  companion object CREATOR : Parcelable.Creator<BraleVelExtras> {
    /**
     * valueOf throws if the stored format name matches no BraleVelFormat constant.
     */
    override fun createFromParcel(parcel: Parcel): BraleVelExtras =
      BraleVelExtras(
        bookId = parcel.readInt(),
        isbn = parcel.readString()!!,
        format = BraleVelFormat.valueOf(parcel.readString()!!),
      )

    override fun newArray(size: Int): Array<BraleVelExtras?> = arrayOfNulls(size)
  }
}
