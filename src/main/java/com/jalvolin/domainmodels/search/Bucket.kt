/*
 * Represents one selectable filter value with its result count, selection state and optional
 * links, and makes it Parcelable by hand. The secondary constructor reads fields in exactly the
 * order writeToParcel writes them, so the two must change together. Nested links are preceded by
 * an int presence flag, and selectedAt travels as a Serializable.
 */
package com.jalvolin.domainmodels.search

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class Bucket(
  val count: Int,
  val displayName: String,
  val value: String,
  val isSelected: Boolean,
  val links: BucketLinks?,
  val selectedAt: DateTime? = null,
  val isLocked: Boolean = false,
) : Parcelable {
  /**
   * The readString()!! calls throw if a null string was written, which the non-null displayName
   * and value fields cannot produce.
   */
  constructor(parcel: Parcel) : this(
    parcel.readInt(),
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readInt() != 0,
    if (parcel.readInt() == 0) null else BucketLinks.CREATOR.createFromParcel(parcel),
    selectedAt = parcel.readSerializable() as DateTime?,
    parcel.readInt() != 0,
  )

  // A negative count means the count should not be shown
  fun shouldDisplayCount(): Boolean = count >= 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(count)
    parcel.writeString(displayName)
    parcel.writeString(value)
    parcel.writeInt(if (isSelected) 1 else 0)
    // For example, null links write only a 0, so the reader skips creating BucketLinks.
    if (links == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      links.writeToParcel(parcel, flags)
    }
    parcel.writeSerializable(selectedAt)
    parcel.writeInt(if (isLocked) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Bucket> {
    override fun createFromParcel(parcel: Parcel): Bucket {
      return Bucket(parcel)
    }

    override fun newArray(size: Int): Array<Bucket?> {
      return arrayOfNulls(size)
    }
  }
}
