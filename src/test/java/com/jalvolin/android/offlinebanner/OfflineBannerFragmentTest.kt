/*
 * Hosts OfflineBannerFragment in a DownloadActivity and drives its visibility by invoking the
 * network callbacks held by Robolectric's shadow ConnectivityManager. Two networks are made
 * available and then lost one at a time. This shows the banner tracks whether any network remains
 * available, not just the last event. The main looper is idled after each change so posted view
 * updates land before visibility is read.
 */
package com.jalvolin.android.offlinebanner

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.jalvolin.android.downloadmanager.DownloadActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class OfflineBannerFragmentTest {

    @Test
    fun theBannerShowsWhileNoNetworkIsAvailableAndHidesWhileOneIs() {
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).create().start().resume().get()
        val fragment = OfflineBannerFragment()
        // commitNow attaches the fragment synchronously, so requireView below does not throw.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        val banner = fragment.requireView()

        // The graph's one network detector has seen no network yet: offline.
        assertEquals(View.VISIBLE, banner.visibility)

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Every registered callback is called by hand, so whichever one the fragment's detector
        // registered sees each event.
        val callbacks = shadowOf(connectivity).networkCallbacks
        // Distinct net ids make these two separate networks, so losing one cannot be mistaken for
        // losing the other.
        val wifi = ShadowNetwork.newInstance(1)
        val cellular = ShadowNetwork.newInstance(2)
        callbacks.forEach { it.onAvailable(wifi) }
        callbacks.forEach { it.onAvailable(cellular) }
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, banner.visibility)

        // Losing one of two networks leaves the device online; losing both shows the banner.
        callbacks.forEach { it.onLost(wifi) }
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, banner.visibility)
        callbacks.forEach { it.onLost(cellular) }
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, banner.visibility)
    }
}
