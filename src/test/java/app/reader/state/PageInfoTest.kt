/*
 * readProgress is end page over total, capped at 1.0: 50/200 gives 0.25, 12/10 gives 1.0, and a
 * zero total gives 0.0.
 */
package app.reader.state

import org.junit.Assert.assertEquals
import org.junit.Test

class PageInfoTest {

    @Test
    fun readProgressIsEndPageOverTotalClampedToOne() {
        assertEquals(0.25, PageInfo(200, 40, 50).readProgress(), 0.0)
        assertEquals(1.0, PageInfo(10, 9, 12).readProgress(), 0.0)
        assertEquals(0.0, PageInfo(0, 0, 3).readProgress(), 0.0)
    }
}
