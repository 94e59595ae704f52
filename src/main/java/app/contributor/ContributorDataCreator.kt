/*
 * Rebuilds ContributorData from a Parcel in the order writeToParcel uses: a count, that many
 * contributors, then the role name.
 */
package app.contributor

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.domainmodels.Book

object ContributorDataCreator : Parcelable.Creator<ContributorData> {
  override fun createFromParcel(parcel: Parcel): ContributorData {
    val size = parcel.readInt()
    val contributors =
        (0 until size).map {
          parcel.readParcelable<Book.Contributor>(ContributorData::class.java.classLoader)
        }
    // A null or unknown role name throws here, since neither !! nor valueOf falls back.
    val role = Book.Contributor.Role.valueOf(parcel.readString()!!)
    @Suppress("UNCHECKED_CAST")
    return ContributorData(contributors as List<Book.Contributor>, role)
  }

  override fun newArray(size: Int): Array<ContributorData?> = arrayOfNulls(size)
}
