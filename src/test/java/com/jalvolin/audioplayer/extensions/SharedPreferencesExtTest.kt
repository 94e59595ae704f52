/*
 * Checks skipBack's parsing of a SkipBack JSON string.
 */
package com.jalvolin.audioplayer.extensions

import com.jalvolin.audioplayer.sleeptimer.SkipBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesExtTest {

    @Test
    fun skipBackParsesTheServerJsonAndGivesNullForEmptyOrBadInput() {
        val json = """{"bookId":7,"sleepTimerDuration":600,"playerStartingPosition":10,"playerPausedPosition":70}"""
        // The four JSON fields fill SkipBack in order. Empty, null and malformed input each give
        // null rather than throwing.
        assertEquals(SkipBack(7, 600, 10, 70), skipBack(json))
        assertNull(skipBack(""))
        assertNull(skipBack(null))
        assertNull(skipBack("{not json"))
    }
}
