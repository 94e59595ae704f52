/*
 * Tests ViewEditRemoteConfigViewModel with a storage that answers from a fixed override map and a
 * remote config whose fetch only logs "fetched". One test checks that each config is listed with
 * the override stored under its key, or null where there is none. The other shares the events list
 * between the fetch and a collector of the toast texts. It checks that a reload fetches before it
 * emits its confirmation.
 */
package com.jalvolin.android.helpers

import com.jalvolin.domain.config.RemoteConfig
import com.jalvolin.domain.config.RemoteConfig.BooleanConfig
import com.jalvolin.domain.config.RemoteConfig.StringConfig
import com.jalvolin.domain.storage.DebugSettingsStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ViewEditRemoteConfigViewModelTest {
    /**
     * Only these two keys have overrides; the push prompt behaviour has none, so its entry reads
     * null.
     */
    private val overrides = mapOf("disable_pinning" to "true", "valid_pins" to "pin-a")

    private val storage = object : DebugSettingsStorage {
        override var isToastTrackerEnabled = false
        override var osVersion: String? = null
        override var appVersion: String? = null
        // "true" converts to true; a key with no override gives null.
        override fun getBoolean(key: String) = overrides[key]?.toBoolean()
        override fun getString(key: String) = overrides[key]
    }

    private val events = mutableListOf<String>()

    private val remoteConfig = object : RemoteConfig {
        override fun pushPromptBehaviour() = null
        override fun validPins() = ""
        override fun isPinningDisabled() = false
        override suspend fun initRemoteConfig() {
            // Logged into the same list as the collected toasts, so one list shows the order of
            // the two.
            events += "fetched"
        }
    }

    @Test
    fun everyConfigIsListedWithTheOverrideStoredUnderItsKey() {
        val viewModel = ViewEditRemoteConfigViewModel(storage, remoteConfig)

        // PinningDisabled is the only boolean config expected, and it takes the stored "true".
        assertEquals(mapOf(BooleanConfig.PinningDisabled to true), viewModel.booleanConfigStatesMap)
        assertEquals(
            mapOf(StringConfig.ValidPins to "pin-a", StringConfig.PushPromptBehaviour to null),
            viewModel.stringConfigStatesMap,
        )
    }

    @Test
    fun reloadFetchesTheRemoteValuesBeforeItConfirms() {
        val viewModel = ViewEditRemoteConfigViewModel(storage, remoteConfig)
        // Main.immediate starts the collector at once on the main thread, so it is subscribed
        // before reloadRemoteConfig emits anything.
        val collector = CoroutineScope(Dispatchers.Main.immediate).launch {
            viewModel.showToastText.collect { events += it }
        }

        viewModel.reloadRemoteConfig()
        // Lets the reload's work on the main looper run to the end: the fetch first, then the
        // toast text.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("fetched", "Remote config updated"), events)
        // Cancelled so the collector does not outlive the test.
        collector.cancel()
    }
}
