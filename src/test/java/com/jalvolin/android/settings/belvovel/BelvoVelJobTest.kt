/*
 * Runs the consumption screen against a local JSON server and checks the time left and the
 * subscription line it renders. The test stores the local root and tokens, fetches the Retrofit
 * from the app graph while that root is stored, switches the root, then starts BelvoVelActivity
 * and polls until the hours field is filled.
 */
package com.jalvolin.android.settings.belvovel

import android.widget.TextView
import com.jalvolin.android.`DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.R
import com.jalvolin.android.domain.storage.AppSharedStorage
import com.jalvolin.android.jsonServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BelvoVelJobTest {

    /** The API on this machine: 450 of 600 monthly minutes used. */
    private val server = jsonServer(
        "{\"isunlimited\":false,\"paiduntil\":\"2027-01-31T00:00:00.000Z\",\"validsubscription\":true," +
            "\"subscriptionproductdisplayname\":\"Standard\",\"totalminutes\":450,\"hourlimit\":10}",
    )

    /**
     * A new server is made for each test instance, so each one is stopped after its test.
     */
    @After
    fun stopServer() = server.stop(0)

    /** The profile's consumption row starts this activity (ProfileFragmentTest). */
    @Test
    fun theConsumptionScreenShowsTheTimeLeftOfTheSubscription() {
        val context = RuntimeEnvironment.getApplication()
        val storage = AppSharedStorage(context)
        storage.saveRootUrl("http://localhost:${server.address.port}/api", true)
        storage.storeTokens("token", "refresh")
        // The graph's Retrofit keeps this machine's root; the screen's web-link handler then needs
        // one of the known environments' roots.
        val graph = (context as JalvoLinApplication).generatedComponent() as `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
        graph.providesDefaultMoshiRetrofitProvider.get()
        storage.saveRootUrl("https://api.audiobooks.example/api", true)

        val activity = Robolectric.buildActivity(BelvoVelActivity::class.java).setup().get()
        val hoursLeft = activity.findViewById<TextView>(R.id.hours_left_number)
        // Polls every 20 ms for up to 10 s, running main-looper work so the loaded values reach
        // the views. If the text is still empty at the deadline, the assertions below fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (hoursLeft.text.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        // Ten hours a month is 600 minutes, and 600 − 450 = 150 minutes. That is shown as "2 h 30
        // min" and read out as "2 hours 30 minutes".
        assertEquals("2 h 30 min", hoursLeft.text.toString())
        assertEquals("2 hours 30 minutes left", hoursLeft.contentDescription.toString())
        assertEquals("Standard: 10 hours a month", activity.findViewById<TextView>(R.id.subscription_type).text.toString())
    }
}
