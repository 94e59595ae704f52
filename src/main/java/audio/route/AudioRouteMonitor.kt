/*
 * Works out where audio is playing, as cast, Bluetooth, wired headphones, speaker or other, and
 * reports each change through a callback. startMonitoring stores the callback and the casting
 * state, registers an audio device callback and a media router callback, then suspends while it
 * collects the casting state. Each casting-state emission calls notifyRouteChanged, which reruns
 * detectRoute and fires the callback only when the result differs from currentRoute. The lateinit
 * fields are set only in startMonitoring, so calling detectRoute before it throws
 * UninitializedPropertyAccessException.
 */
package audio.route

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import app.cast.RouteCallback
import dh.w0_2
import dh.y0_2
import r3.F_2
import r3.w_2

class AudioRouteMonitor(val context: Context) {
    /**
     * Device type codes are compared with AudioDeviceInfo types in detectRoute. Only membership
     * matters, not the order of the lists.
     */
    val wiredTypes = listOf(4, 3, 22)
    val bluetoothTypes = listOf(8, 7, 26, 27)
    val speakerTypes = listOf(2, 24)

    lateinit var audioRouteChanged: (AudioRoute) -> Unit
    lateinit var isCastingState: w0_2<Boolean>
    lateinit var audioManager: AudioManager
    /**
     * Starts as Speaker, so if the first detection also gives Speaker, no callback fires.
     */
    var currentRoute: AudioRoute = AudioRoute.Speaker

    /**
     * One instance lives as long as the monitor. It is registered and unregistered inside
     * startMonitoring.
     */
    val deviceCallback = DeviceChangeCallback(this, 0)

    suspend fun startMonitoring(
        isCastingState: y0_2<Boolean>,
        audioRouteChanged: (AudioRoute) -> Unit
    ) {
        this.audioRouteChanged = audioRouteChanged
        this.isCastingState = isCastingState

        audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.registerAudioDeviceCallback(deviceCallback, null)

        val mediaRouter = F_2.d(context)
        // The selector asks for routes in a single control category. The same list goes into the
        // bundle and into the selector's second argument.
        val receiverAppIds = ArrayList<String>()

        if (!receiverAppIds.contains("android.media.intent.category.LIVE_AUDIO")) {
            receiverAppIds.add("android.media.intent.category.LIVE_AUDIO")
        }

        val selector = w_2(Bundle().apply {
            putStringArrayList(
                "controlCategories",
                receiverAppIds
            )
        }, receiverAppIds)

        val routeCallback = RouteCallback(this, 1)
        mediaRouter.a(selector, routeCallback, 0)

        // Every change of the casting state re-runs route detection. The collection ends only
        // when the monitoring coroutine is cancelled, and then both callbacks are unregistered.
        try {
            this.isCastingState.c { notifyRouteChanged(this@AudioRouteMonitor) }
        } finally {
            audioManager.unregisterAudioDeviceCallback(deviceCallback)
            mediaRouter.removeCallback(routeCallback)
        }
    }

    /**
     * Order sets priority: casting beats Bluetooth, Bluetooth beats wired, and wired beats
     * speaker. With a wired headset and the built-in speaker both listed, the result is
     * WiredHeadphones.
     */
    fun detectRoute(): AudioRoute {
        val isCasting = isCastingState.value
        if (isCasting) {
            return AudioRoute.Chromecast
        }

        val outputDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        val outputTypes = outputDevices.map { it.type }

        // A Bluetooth output only counts while the router's selected route is its reference route
        if (outputTypes.any {
                it in bluetoothTypes && run {
                    F_2.d(context)
                    val selectedRoute = F_2.f()
                    F_2.b()
                    F_2.c().r === selectedRoute
                }
            }) {
            return AudioRoute.Bluetooth
        }

        if (outputTypes.any { it in wiredTypes }) {
            return AudioRoute.WiredHeadphones
        }

        if (outputTypes.any { it in speakerTypes }) {
            return AudioRoute.Speaker
        }

        // Reached when no output type is in any list, including when the device list is empty.
        return AudioRoute.Other
    }

    companion object {
        @JvmStatic
        fun notifyRouteChanged(monitor: AudioRouteMonitor) {
            val route = monitor.detectRoute()
            if (route != monitor.currentRoute) {
                monitor.currentRoute = route
                monitor.audioRouteChanged.invoke(route)
            }
        }
    }
}
