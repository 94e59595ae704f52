/*
 * Tracks the current audio output route and reports changes to a single callback.
 * setAudioRouteChangedCallback must run first: it stores the callback, the casting flow and the
 * AudioManager, then registers for device add and remove events. Device events and each
 * casting-state emission both call handleAudioRouteChanged. That method resolves the route and
 * invokes the callback only when the route differs from the last stored one. The registration
 * stays in place while the suspending collect runs and is removed when the collect ends or is
 * cancelled.
 */
package com.jalvolin.common.util

import android.app.Application
import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import kotlinx.coroutines.flow.StateFlow

/**
 * Helper for determining audio route and detecting when it changes
 */
object AudioUtils {
    private val wiredHeadphonesType =
        listOf(AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_WIRED_HEADSET)
    private val bluetoothType =
        listOf(
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
            AudioDeviceInfo.TYPE_BLE_SPEAKER,
            AudioDeviceInfo.TYPE_BLE_HEADSET,
        )
    private val speakerTypes = listOf(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE)

    /**
     * These lateinit fields are set by setAudioRouteChangedCallback, and reading them before it
     * runs throws.
     */
    private lateinit var audioRouteChanged: (AudioRoute) -> Unit
    private lateinit var audioRouteProvider: () -> AudioRoute
    private lateinit var isCastingState: StateFlow<Boolean>
    private lateinit var audioManager: AudioManager
    /**
     * The starting value is Speaker, so a first resolved route of Speaker is never reported.
     */
    private var currentAudioRoute = AudioRoute.Speaker

    /** The route last reported to the callback. */
    val audioRoute: AudioRoute
        get() = currentAudioRoute

    private val callback =
        object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
                handleAudioRouteChanged()
            }

            override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
                handleAudioRouteChanged()
            }
        }

    private fun handleAudioRouteChanged() {
        val route = audioRouteProvider.invoke()
        if (route != this.currentAudioRoute) {
            currentAudioRoute = route
            audioRouteChanged.invoke(route)
        }
    }

    private fun resolveAudioRoute(): AudioRoute {
        // Casting is checked first, so the route is Chromecast even when headphones are plugged
        // in.
        if (isCastingState.value) {
            return AudioRoute.Chromecast
        }
        val outputDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        val audioDeviceTypes = outputDevices.map { it.type }

        // The branch order sets priority: if wired and Bluetooth outputs are both listed, the
        // route is WiredHeadphones, and Speaker wins only when neither is present.
        return when {
            audioDeviceTypes.any { it in wiredHeadphonesType } -> AudioRoute.WiredHeadphones
            audioDeviceTypes.any { it in bluetoothType } -> AudioRoute.Bluetooth
            audioDeviceTypes.any { it in speakerTypes } -> AudioRoute.Speaker
            else -> AudioRoute.Other
        }
    }

    /**
     * Set a callback that will receive the new AudioRoute when it has changed, include chromecast
     * We need the [isCastingState] because chromecast is not an android device
     */
    suspend fun setAudioRouteChangedCallback(
        application: Application,
        isCastingState: StateFlow<Boolean>,
        audioRouteChanged: (AudioRoute) -> Unit,
    ) {
        this.audioRouteChanged = audioRouteChanged
        audioRouteProvider = ::resolveAudioRoute
        this.isCastingState = isCastingState

        audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.registerAudioDeviceCallback(callback, null)

        try {
            // Collecting a StateFlow never returns normally, so this suspends until the caller's
            // coroutine is cancelled, and each casting change re-resolves the route.
            this.isCastingState.collect { handleAudioRouteChanged() }
        } finally {
            audioManager.unregisterAudioDeviceCallback(callback)
        }
    }
}
