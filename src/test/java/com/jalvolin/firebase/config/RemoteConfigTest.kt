/*
 * Checks remote configuration at two levels. pushPrompt runs a raw string through
 * AbstractRemoteConfig.pushPromptBehaviour, using an anonymous subclass that serves only the push
 * prompt key. The second test starts DefaultRemoteConfig over a real FirebaseRemoteConfig and
 * reads back its bundled defaults. The main looper must be idled so the start can finish before
 * any getter is read.
 */
package com.jalvolin.firebase.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalvolin.domain.config.RemoteConfig.BooleanConfig
import com.jalvolin.domain.config.RemoteConfig.PushPromptBehaviour
import com.jalvolin.domain.config.RemoteConfig.PushPromptBehaviourType
import com.jalvolin.domain.config.RemoteConfig.StringConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    /** The push prompt value as the server would send it. */
    private fun pushPrompt(value: String) = object : AbstractRemoteConfig() {
        override fun getBoolean(config: BooleanConfig) = false
        // Only the push prompt key carries the given value, so the parser sees exactly what the
        // test passes.
        override fun getString(config: StringConfig) = if (config == StringConfig.PushPromptBehaviour) value else ""
        override suspend fun initRemoteConfig() {}
    }.pushPromptBehaviour()

    @Test
    fun thePushPromptBehaviourIsDaysThenTheCounterType() {
        // The format is "<days>_<type>": "3_perprompt" gives 3 days with PER_PROMPT, and "14_max"
        // gives 14 days with MAX.
        assertEquals(PushPromptBehaviourType(3, PushPromptBehaviour.PER_PROMPT), pushPrompt("3_perprompt"))
        assertEquals(PushPromptBehaviourType(14, PushPromptBehaviour.MAX), pushPrompt("14_max"))
        // A malformed value gives no behaviour instead of throwing.
        assertNull(pushPrompt("x_max"))
        // A day count that is not a number, an unknown type word, and a missing type part each
        // yield null.
        assertNull(pushPrompt("3_daily"))
        assertNull(pushPrompt("3"))
    }

    @Test
    fun afterStartingTheBundledDefaultsAnswer() {
        val config = DefaultRemoteConfig(FirebaseRemoteConfig(RuntimeEnvironment.getApplication()))

        // The tasks' listeners run on the main looper, so the start runs beside it, not blocking it.
        val start = CoroutineScope(Dispatchers.Unconfined).launch { config.initRemoteConfig() }
        // Idling runs the task listeners queued on the main looper, so the Unconfined coroutine
        // can resume and finish.
        ShadowLooper.idleMainLooper()

        assertTrue(start.isCompleted)

        // The defaults leave pinning enabled, hold an empty pin list and define no push prompt
        // behaviour.
        assertFalse(config.isPinningDisabled())
        assertEquals("", config.validPins())
        assertNull(config.pushPromptBehaviour())
    }
}
