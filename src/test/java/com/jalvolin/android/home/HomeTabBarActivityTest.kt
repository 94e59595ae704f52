/*
 * Checks that the package's launch intent names HomeTabBarActivity, and that starting the activity
 * with that intent leaves it running with magicLinkService injected.
 */
package com.jalvolin.android.home

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeTabBarActivityTest {

    @Test
    fun theAppsLaunchIntentStartsTheTabBarThroughTheGraph() {
        val context = RuntimeEnvironment.getApplication()
        // The !! fails the test when the package declares no launch activity.
        val launch: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(HomeTabBarActivity::class.java.name, launch.component!!.className)

        // setup() runs Hilt's injection (ActivityC's injectHomeTabBarActivity) and the view
        // models the activity reads in onCreate; a missing binding throws here.
        val activity = Robolectric.buildActivity(HomeTabBarActivity::class.java, launch).setup().get()
        assertFalse(activity.isFinishing)
        // A null here would mean the field injection did not run.
        assertNotNull(activity.magicLinkService)
    }
}
