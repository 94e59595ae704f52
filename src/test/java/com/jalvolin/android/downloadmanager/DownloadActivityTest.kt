/*
 * Starts DownloadActivity with no downloads and checks the empty screen. It waits for the view
 * model's downloadedBooks to get a value, then expects the list hidden, the guide pager's parent
 * shown, the edit button hidden and a MiniPlayerFragment in its container.
 */
package com.jalvolin.android.downloadmanager

import android.view.View
import com.jalvolin.android.R
import com.jalvolin.downloadmanager.ui.downloadactivity.DownloadFragment
import com.jalvolin.audioplayer.ui.MiniPlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DownloadActivityTest {

    @Test
    fun withNothingDownloadedTheScreenShowsTheGuideAndNoEditButton() {
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.downloadFragment) as DownloadFragment
        // LiveData loads only while it has an active observer; without this one, value would stay
        // null and the loop would only time out.
        fragment.viewModel.downloadedBooks.observeForever {}
        // Room reads the (empty) download table off the main thread.
        val deadline = System.currentTimeMillis() + 5_000
        // Sleeping gives the background query time to finish, and idling the main looper delivers
        // its result. After 5 seconds the loop gives up, and the checks run on whatever the view
        // shows.
        while (fragment.viewModel.downloadedBooks.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        val view = fragment.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.downloadedBooksList).visibility)
        // The visibility checked is that of the pager's parent view, not of the pager.
        assertEquals(View.VISIBLE, (view.findViewById<View>(R.id.guidePager).parent as View).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.editButton).visibility)
        // The mini player stands below the list, as on the other book screens.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.miniPlayerFragment) is MiniPlayerFragment)
    }
}
