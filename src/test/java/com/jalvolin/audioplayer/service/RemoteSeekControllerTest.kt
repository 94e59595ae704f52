/*
 * Checks RemoteSeekController against an ExoPlayer proxy that reports a fixed position, duration
 * and seekability and records the seek targets it is given. The tracker and the undo callback
 * record into lists as well. Each controller gets its own proxy, but all of them share the lists,
 * so assertions read the effects of every call in a test, in order. The last test sets the skip
 * time through the service's event listener and reads the result back from the recorded seeks.
 */
package com.jalvolin.audioplayer.service

import android.os.Bundle
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteSeekControllerTest {

    /**
     * Takes the last argument of seekTo, which is the position for either ExoPlayer seekTo
     * overload.
     */
    private val seeks = mutableListOf<Long>()
    private val undos = mutableListOf<Pair<Long, Long>>()
    private val events = mutableListOf<String>()
    private val tracker = object : Tracker {
        override fun clearUserId() {}
        override fun setUserId(userId: String) {}
        override fun trackEvent(event: JalvoLinAnalyticsEvent) { events += event.name }
        override fun trackScreen(name: JalvoLinAnalyticsEvent.ScreenViewScreenName) {}
    }

    /** The session's player: answers position, duration and seekability, and records seeks. */
    private fun controller(position: Long, duration: Long, seekable: Boolean = true, remote: Boolean) =
        RemoteSeekController(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExoPlayer::class.java)) { _, method, args ->
                when (method.name) {
                    "getCurrentPosition" -> position
                    "getDuration" -> duration
                    "isCurrentMediaItemSeekable" -> seekable
                    "seekTo" -> { seeks += args!!.last() as Long; null }
                    else -> error("unexpected call ${method.name}")
                }
            } as ExoPlayer,
            tracker,
            { remote },
            { before, after -> undos += before to after },
        )

    @Test
    fun skipsStayWithinTheBookAndOnlyRemoteSkipsOfferAnUndo() {
        // The first expected seek, 0, is the back skip from 5 s, kept from going before the start.
        controller(position = 5_000, duration = 60_000, remote = false).seekBack()
        // Forward from 50 s is held at the 60 s duration. Because this skip is remote, it reports
        // the undo pair (50 s, 60 s) and the only skip_forward event.
        controller(position = 50_000, duration = 60_000, remote = true).seekForward()
        // With C.TIME_UNSET as the duration there is no end to hold to: 50 s plus the 30 s
        // increment gives 80 s, with no undo or event because the skip is local.
        controller(position = 50_000, duration = C.TIME_UNSET, remote = false).apply { forwardIncrementMs = 30_000 }.seekForward()

        assertEquals(listOf(0L, 60_000L, 80_000L), seeks)
        assertEquals(listOf(50_000L to 60_000L), undos)
        assertEquals(listOf("skip_forward"), events)
    }

    @Test
    fun anUnseekableItemIsNotMoved() {
        // An unseekable item gets neither a seek nor an undo, even for a remote skip.
        controller(position = 5_000, duration = 60_000, seekable = false, remote = true).seekForward()

        assertEquals(emptyList<Long>(), seeks)
        assertEquals(emptyList<Pair<Long, Long>>(), undos)
    }

    @Test
    fun theSkipTimeTheAppSendsSetsBothDirections() {
        // Robolectric's get() returns the service without running onCreate, so only the controller
        // assigned below is in use.
        val service = Robolectric.buildService(AudioBookService::class.java).get()
        service.remoteSeekController = controller(position = 100_000, duration = 600_000, remote = false)
        EventRegistry.getInstance().register(service.eventListener)
        try {
            // The value 30 is sent under the action's key. Unregistering in finally keeps this
            // listener off the shared EventRegistry for later tests.
            EventRegistry.getInstance().onCustomAction("action_set_seek_time", Bundle().apply { putInt("action_set_seek_time_value", 30) })
        } finally {
            EventRegistry.getInstance().unregister(service.eventListener)
        }

        service.remoteSeekController!!.seekForward()
        service.remoteSeekController!!.seekBack()

        // The proxy always reports 100 s, so 130 s and 70 s show the 30 s step being applied in
        // both directions.
        assertEquals(listOf(130_000L, 70_000L), seeks)
    }
}
