package com.jalvolin.android.settings

import android.view.View
import android.widget.TextView
import com.jalvolin.android.R
import com.jalvolin.android.helpers.DeveloperSettingsActivity
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.settings.belvovel.BelvoVelActivity
import com.jalvolin.android.settings.pushnotification.PushNotificationSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    private fun profileIn(): Pair<HomeTabBarActivity, View> {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(HomeTabBarActivity::class.java, launch).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ProfileFragment(), "profile").commitNow()
        ShadowLooper.idleMainLooper()
        return activity to activity.supportFragmentManager.findFragmentByTag("profile")!!.requireView()
    }

    @Test
    fun aLoggedOutUserSeesOnlySupportAndLegalRows() {
        val root = profileIn().second
        fun visibility(id: Int) = root.findViewById<View>(id).visibility

        for (accountRow in listOf(R.id.accountDetailsButton, R.id.my_consumption, R.id.downloadSettingsButton,
                R.id.notificationsSettingsButton, R.id.logoutButton, R.id.developerSettingsButtonLayout)) {
            assertEquals(View.GONE, visibility(accountRow))
        }
        assertEquals(View.VISIBLE, visibility(R.id.faqButton))
        assertEquals(View.VISIBLE, visibility(R.id.privacyPolicyButton))
        // Without the account sections the support header loses its top padding.
        assertEquals(0, root.findViewById<View>(R.id.settings_support_header_text).paddingTop)
        assertEquals("Version 10.3.0", root.findViewById<TextView>(R.id.appVersionTv).text.toString())
    }

    @Test
    fun theDeveloperRowOpensTheDeveloperSettings() {
        val (activity, root) = profileIn()
        shadowOf(activity).clearNextStartedActivities()
        root.findViewById<View>(R.id.developerSettingsButton).performClick()
        assertEquals(DeveloperSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theNotificationsAndConsumptionRowsOpenTheirScreens() {
        val (activity, root) = profileIn()
        shadowOf(activity).clearNextStartedActivities()
        // The row shows only with Play services, which Robolectric lacks; its click still runs.
        root.findViewById<View>(R.id.notificationsSettingsButton).performClick()
        assertEquals(PushNotificationSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        root.findViewById<View>(R.id.my_consumption).performClick()
        assertEquals(BelvoVelActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
