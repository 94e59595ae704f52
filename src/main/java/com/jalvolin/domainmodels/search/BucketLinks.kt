/*
 * Holds a required books link and an optional contributor link, and parcels them by hand. booksUrl
 * is written first with no flag, then a 0/1 int marks whether contributorLink follows. The
 * constructor reads them in that same order through Link's generated creator.
 */
package com.jalvolin.domainmodels.search

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.domainmodels.Link

data class BucketLinks(
  val booksUrl: Link,
  val contributorLink: Link?
) : Parcelable {
  constructor(parcel: Parcel) : this(
    parcelableCreator<Link>().createFromParcel(parcel),
    if (parcel.readInt() == 0) null else parcelableCreator<Link>().createFromParcel(parcel),
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    booksUrl.writeToParcel(parcel, flags)
    // The flag must come before the link data because the constructor reads it first to decide
    // whether to create a Link.
    if (contributorLink == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      contributorLink.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<BucketLinks> {
    override fun createFromParcel(parcel: Parcel): BucketLinks {
      return BucketLinks(parcel)
    }

    override fun newArray(size: Int): Array<BucketLinks?> {
      return arrayOfNulls(size)
    }
  }
}
