/*
 * Shows a Compose list of contributors taken from the launching intent, and opens a book list for
 * whichever one is tapped. onCreate reads a ContributorData parcelable under CONTRIBUTOR_DATA and
 * refuses to start without it. It then passes the contributors and role to ContributorScreen,
 * along with click, back and screen-tracking callbacks. ContributorData writes itself as a count,
 * each contributor, then the role's enum name, and CREATOR reads them back in that same order.
 */
package com.jalvolin.android.contributor

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.activity.compose.setContent

import com.jalvolin.android.bookdetails.mapper.toCollectionType
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domainmodels.Book
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class ContributorActivity :
    Hilt_ContributorActivity() {
    @Inject
    lateinit var tracker: Tracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed extra throws IllegalArgumentException, so the screen never
        // opens without contributor data.
        val data =
            (intent.extras?.getParcelable<ContributorData>(CONTRIBUTOR_DATA) as? ContributorData)
                ?: throw IllegalArgumentException("Missing contributor data")
        setContent {
            AndroidTheme {
                ContributorScreen(
                    data.contributors,
                    data.role,
                    onContributorClicked = { contributor ->
                        contributor.booksUrl?.let {
                            startActivity(
                                BookListActivity.getIntent(
                                    context = this,
                                    url = it,
                                    title = contributor.displayName,
                                    collectionType = contributor.role.toCollectionType(),
                                ),
                            )
                        }
                    },
                    onBackClicked = { super.onBackPressed() },
                    trackScreen = {
                        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.SelectContributor)
                    },
                )
            }
        }
    }

    companion object {
        const val CONTRIBUTOR_DATA = "contributor-data"

        data class ContributorData(
            val contributors: List<Book.Contributor>,
            val role: Book.Contributor.Role,
        ) : Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                // The count is written first so createFromParcel knows how many entries to read.
                // For two authors the parcel holds 2, two contributor parcelables, then "Author".
                dest.writeInt(contributors.size)
                contributors.forEach { contributor ->
                    dest.writeParcelable(contributor, flags)
                }
                dest.writeString(role.name)
            }

            companion object CREATOR : Parcelable.Creator<ContributorData> {
                override fun createFromParcel(parcel: Parcel): ContributorData {
                    val size = parcel.readInt()
                    val list =
                        buildList<Book.Contributor?>(size) {
                            repeat(size) {
                                add(parcel.readParcelable<Book.Contributor>(ContributorData::class.java.classLoader))
                            }
                        }
                    // The role is restored by name, so valueOf throws unless the written name
                    // matches a current Role constant.
                    val role = Book.Contributor.Role.valueOf(parcel.readString()!!)
                    @Suppress("UNCHECKED_CAST")
                    return ContributorData(list as List<Book.Contributor>, role)
                }

                override fun newArray(size: Int): Array<ContributorData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
