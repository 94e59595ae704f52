/*
 * Checks NotificationPlayer's remote skip buttons against an ExoPlayer proxy. The proxy's
 * position, duration and seekability are plain fields, and it records every seek. A Tracker keeps
 * every event sent.
 */
package com.jalvolin.audioplayer.notification

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationPlayerTest {

    private val events = mutableListOf<JalvoLinAnalyticsEvent>()
    private val tracker = object : Tracker {
        override fun clearUserId() {}
        override fun setUserId(userId: String) {}
        override fun trackEvent(event: JalvoLinAnalyticsEvent) { events += event }
        override fun trackScreen(name: JalvoLinAnalyticsEvent.ScreenViewScreenName) {}
    }
    private var seekable = true
    private var positionMs = 0L
    /**
     * Starts unset, so the first forward skip has no end to stop at.
     */
    private var durationMs = C.TIME_UNSET
    private val seeks = mutableListOf<Long>()

    /** The wrapped player: answers position, duration and seekability, and records seeks. */
    private val exoPlayer = Proxy.newProxyInstance(
        ExoPlayer::class.java.classLoader,
        arrayOf(ExoPlayer::class.java),
    ) { _, method, args ->
        when (method.name) {
            "isCurrentWindowSeekable", "isCurrentMediaItemSeekable" -> seekable
            "getCurrentPosition" -> positionMs
            "getDuration" -> durationMs
            "seekTo" -> { seeks += args.last() as Long; null }
            else -> null
        }
    } as ExoPlayer

    private val player = NotificationPlayer(exoPlayer, tracker)

    @Test
    fun remoteSkipsMoveFifteenSecondsWithinTheBookAndAreTrackedAsRemote() {
        // The proxy's position never changes, so every skip starts from 10 000. Back gives 10 000
        // − 15 000, clamped to 0. Forward with no duration gives 25 000, and forward with duration
        // 20 000 is clamped to 20 000.
        positionMs = 10_000
        player.seekBack()
        // Without a known duration only the start bounds the skip.
        player.seekForward()
        durationMs = 20_000
        player.seekForward()
        assertEquals(listOf(0L, 25_000L, 20_000L), seeks)
        assertEquals(listOf("skip_backward", "skip_forward", "skip_forward"), events.map { it.name })
        // Each skip is tracked with a context parameter of remote.
        assertEquals("remote", events.first().parameters?.get("context"))

        // When the item is not seekable, both skips do nothing: no seek and no event.
        seekable = false
        player.seekBack()
        player.seekForward()
        assertEquals(3, seeks.size)
        assertEquals(3, events.size)
    }
}
