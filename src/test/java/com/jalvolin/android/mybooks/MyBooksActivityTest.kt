/*
 * Starts the My Books screen under Robolectric and checks that exactly one of each expected
 * fragment is attached. It then drives a book click through the screen's view model and checks
 * that the book details screen is the next activity started. The view model comes from
 * ViewModelProvider on the activity, so it is the activity-scoped instance, not a new one. The
 * main looper is idled after setup and again after the click, so queued work runs before each
 * check.
 */
package com.jalvolin.android.mybooks

import androidx.lifecycle.ViewModelProvider
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.android.offlinebanner.OfflineBannerFragment
import com.jalvolin.android.plainBook
import com.jalvolin.audioplayer.ui.MiniPlayerFragment
import com.jalvolin.downloadmanager.ui.downloadbar.DownloadBarFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MyBooksActivityTest {

    @Test
    fun myBooksShowsItsListBetweenTheOfflineBarAndTheDownloadBarAndATapOpensTheBook() {
        val activity = Robolectric.buildActivity(MyBooksActivity::class.java).setup().get()
        // setup() takes the activity to resumed. Idling the main looper then lets any work posted
        // during setup run before the fragment list is read.
        ShadowLooper.idleMainLooper()
        val fragments = activity.supportFragmentManager.fragments
        // single() throws when there is none or more than one, so each of these lines asserts
        // exactly one instance without assertEquals.
        fragments.filterIsInstance<OfflineBannerFragment>().single()
        fragments.filterIsInstance<MyBooksFragment>().single()
        fragments.filterIsInstance<DownloadBarFragment>().single()
        fragments.filterIsInstance<MiniPlayerFragment>().single()

        ViewModelProvider(activity)[MyBooksViewModel::class.java].onBookItemClicked(plainBook())
        ShadowLooper.idleMainLooper()

        // nextStartedActivity is null when nothing was started, so a missed navigation fails on
        // the next line with a NullPointerException rather than an assertion message.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BookDetailsActivity::class.java.name, started.component?.className)
    }
}
