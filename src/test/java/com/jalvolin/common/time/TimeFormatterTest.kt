/*
 * Checks secondsToDurationString: 75 s is 01:15, and 3725 s is 1 h, 2 min and 5 s, so 1:02:05.
 */
package com.jalvolin.common.time

import org.junit.Assert.assertEquals
import org.junit.Test

class TimeFormatterTest {

    @Test
    fun `clock form omits zero hours and pads minutes and seconds`() {
        assertEquals("01:15", TimeFormatter.secondsToDurationString(75))
        assertEquals("1:02:05", TimeFormatter.secondsToDurationString(3725))
    }
}
