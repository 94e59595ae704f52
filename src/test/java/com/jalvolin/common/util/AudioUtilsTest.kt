/*
 * Checks how AudioUtils picks an audio route from the shadow AudioManager's output devices and a
 * casting flag. The route callback runs in a coroutine inside runBlocking and records each route
 * it reports, while the test changes one device or the flag at a time and calls settle() after
 * each change. The expected sequence fixes the ranking: casting beats everything, wired headphones
 * beat Bluetooth, and Bluetooth beats the built-in speaker.
 */
package com.jalvolin.common.util

import android.media.AudioDeviceInfo
import android.media.AudioManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AudioUtilsTest {
    private fun device(type: Int) = AudioDeviceInfoBuilder.newBuilder().setType(type).build()

    @Test
    fun castingWinsAndWiredHeadphonesOutrankBluetoothAndTheSpeaker() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val audioManager = shadowOf(app.getSystemService(AudioManager::class.java))
        val bluetooth = device(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)
        val wired = device(AudioDeviceInfo.TYPE_WIRED_HEADPHONES)
        audioManager.setOutputDevices(listOf(device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER), bluetooth))
        val casting = MutableStateFlow(false)
        val routes = mutableListOf<AudioRoute>()
        // The callback runs in its own job, so the test body can keep going and cancel it at the
        // end, and every reported route is appended in order.
        val job = launch { AudioUtils.setAudioRouteChangedCallback(app, casting) { routes += it } }
        // runBlocking runs everything on one thread: the yields let the collector run, and idling
        // the main looper delivers the device callbacks posted there.
        suspend fun settle() {
            yield()
            ShadowLooper.idleMainLooper()
            yield()
        }

        settle()
        audioManager.addOutputDevice(wired, true)
        settle()
        casting.value = true
        settle()
        casting.value = false
        settle()
        audioManager.removeOutputDevice(wired, true)
        settle()
        audioManager.removeOutputDevice(bluetooth, true)
        settle()
        job.cancel()

        assertEquals(
            listOf(
                AudioRoute.Bluetooth, AudioRoute.WiredHeadphones, AudioRoute.Chromecast,
                AudioRoute.WiredHeadphones, AudioRoute.Bluetooth, AudioRoute.Speaker,
            ),
            routes,
        )
        // After cancellation, audioRoute still holds the last route reported.
        assertEquals(AudioRoute.Speaker, AudioUtils.audioRoute)
    }
}
