/*
 * Runs BottomSheetScreen in a Robolectric ComponentActivity and records every
 * BottomSheetDismissEvent its onDismiss receives. One test keeps the close function that the
 * content lambda is handed and calls it with its own event; the other presses back. After each
 * step the test idles the main looper for a second of virtual time, so the sheet's animations can
 * finish before the list is checked.
 */
package com.jalvolin.compose_ui.utils

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BottomSheetScreenTest {
    @Test
    fun theSheetOpensByItselfAndReportsTheCloseItWasGiven() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val dismissed = mutableListOf<BottomSheetDismissEvent>()
        // This is set during composition. The !! below relies on the content having been composed
        // by the first idle.
        var close: ((BottomSheetDismissEvent) -> Unit)? = null
        activity.setContent {
            BottomSheetScreen(onDismiss = { dismissed += it }) { animateClose ->
                close = animateClose
                Box(Modifier.height(200.dp))
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // Opening is no dismissal.
        assertEquals(emptyList<BottomSheetDismissEvent>(), dismissed)

        // The assertion compares this same instance, so the event passed to close must be the one
        // onDismiss receives.
        val event = BottomSheetDismissEvent(fromUser = false) {}
        close!!(event)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals(listOf(event), dismissed)
    }

    @Test
    fun backClosesTheOpenSheetAndReportsTheDismissal() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val dismissed = mutableListOf<BottomSheetDismissEvent>()
        activity.setContent {
            BottomSheetScreen(onDismiss = { dismissed += it }) {
                Box(Modifier.height(200.dp))
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals(1, dismissed.size)
        // The sheet takes the back press, so the activity does not finish.
        assertFalse(activity.isFinishing)
    }
}
