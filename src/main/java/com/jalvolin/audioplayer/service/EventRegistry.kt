package com.jalvolin.audioplayer.service

import android.os.Bundle

/**
 * Hands the custom actions that the app's player client sends to the service's listeners.
 */
class EventRegistry private constructor() {
    private val listeners = mutableSetOf<ServiceEventListener>()

    fun register(listener: ServiceEventListener) {
        listeners += listener
    }

    fun unregister(listener: ServiceEventListener) {
        listeners -= listener
    }

    fun onCustomAction(action: String, extras: Bundle?) {
        listeners.forEach { it.onCustomAction(action, extras) }
    }

    companion object {
        private val instance = EventRegistry()

        @JvmStatic
        fun getInstance() = instance
    }
}
