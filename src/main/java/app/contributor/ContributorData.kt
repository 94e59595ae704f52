/*
 * Holds a role and its contributors, and writes them to a Parcel as a count, then each
 * contributor, then the role name. ContributorDataCreator reads them back in that same order.
 */
package app.contributor

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.domainmodels.Book

data class ContributorData(
  val contributors: List<Book.Contributor>,
  val role: Book.Contributor.Role
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(contributors.size)
    contributors.forEach { dest.writeParcelable(it, flags) }
    dest.writeString(role.name)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ContributorData> = ContributorDataCreator
  }
}
