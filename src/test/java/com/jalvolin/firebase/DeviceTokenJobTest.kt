package com.jalvolin.firebase

import android.app.Activity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.jalvolin.android.LocalApi
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class DeviceTokenJobTest {

    @After
    fun stopStandIn() = LocalApi.stop()

    private fun uploads() = File("target/start/api.log").takeIf { it.exists() }?.readLines().orEmpty()
        .count { it.contains(" 200 POST ") && it.endsWith("/api/my/pushdevicetokens") }

    /** Runs [activity]'s screen until the app's device-token work has ended; returns its state. */
    private fun tokenWork(activity: Activity): WorkInfo.State {
        repeat(10) {
            val work = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("user_device_token").get().single()
            if (work.state.isFinished) return work.state
            LocalApi.settle(activity)
        }
        error("the device-token work did not end")
    }

    /**
     * Logging in uploads the device's push token (Instance ID's, from Play services); a new token from Firebase uploads it again.
     * Each sync of the user at login queues the upload anew, in the place of one still waiting: one that has ended
     * before the next sync (the token already at hand) has uploaded, so login may upload more than once.
     */
    @Test
    fun theDevicesPushTokenReachesTheAccountAtLoginAndOnANewToken() {
        val before = uploads()
        val home = LocalApi.login(LocalApi.launch(), "maja@example.com", "reading1")
        assertEquals(WorkInfo.State.SUCCEEDED, tokenWork(home))
        val atLogin = uploads()
        assertTrue("no token reached the account at login", atLogin > before)

        Robolectric.buildService(DefaultFirebaseMessagingService::class.java).create().get().onNewToken("new-token")
        assertEquals(WorkInfo.State.SUCCEEDED, tokenWork(home))
        assertTrue("the new token did not reach the account", uploads() > atLogin)
    }
}
