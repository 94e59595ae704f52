/*
 * Checks the seek-bar, remaining-time and progress-view values AudioPlayerPositionUi derives from
 * a position and a duration.
 */
package com.jalvolin.audioplayer.model

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AudioPlayerPositionUiTest {

    @Test
    fun theSeekBarSpansTheWholeBookAndStaysInRange() {
        // The bar spans 0 to Int.MAX_VALUE across the whole book, so half of 3 600 000 gives
        // Int.MAX_VALUE / 2. Positions past the end, negative positions and a zero duration clamp
        // to the ends.
        assertEquals(Int.MAX_VALUE / 2, AudioPlayerPositionUi(1_800_000, 3_600_000).toSeekBarPosition())
        assertEquals(Int.MAX_VALUE, AudioPlayerPositionUi(4_000_000, 3_600_000).toSeekBarPosition())
        assertEquals(0, AudioPlayerPositionUi(-5_000, 3_600_000).toSeekBarPosition())
        assertEquals(0, AudioPlayerPositionUi(5_000, 0).toSeekBarPosition())
    }

    @Test
    fun theRemainingTimeIsFormattedAndNeverNegative() {
        // A full hour prints as h:mm:ss and anything shorter as mm:ss, so 90 s left is 01:30;
        // overshooting the end gives 00:00.
        assertEquals("1:00:00", AudioPlayerPositionUi(0, 3_600_000).getTimeRemaining())
        assertEquals("01:30", AudioPlayerPositionUi(3_510_000, 3_600_000).getTimeRemaining())
        assertEquals("00:00", AudioPlayerPositionUi(3_700_000, 3_600_000).getTimeRemaining())

        // 900 000 of 3 600 000 is 25%, with 15:00 played and 45:00 left.
        val view = AudioPlayerPositionUi(900_000, 3_600_000).toAudioProgressView(RuntimeEnvironment.getApplication())
        assertEquals("25%", view.progressPercent)
        assertEquals("15:00", view.currentTime)
        assertEquals("45:00 left", view.remainingTime)
    }
}
