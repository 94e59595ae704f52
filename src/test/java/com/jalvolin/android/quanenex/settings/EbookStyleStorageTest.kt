/*
 * Round-trips an EbookStyle through EbookStyleStorage on the Robolectric application and checks
 * the fallback rules. A missing saved style, JSON naming an unknown color scheme and text that is
 * not JSON all read back as EbookStyle.defaultStyle.
 */
package com.jalvolin.android.quanenex.settings

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EbookStyleStorageTest {

    private val storage = EbookStyleStorage(RuntimeEnvironment.getApplication())

    @Test
    fun savedStyleIsReadBack() {
        val style = EbookStyle(EbookColorScheme.Sepia, EbookFont.SansSerif, 1.5)
        storage.setReaderStyle(style)
        assertEquals(style, storage.getReaderStyle())
    }

    @Test
    fun missingOrUnreadableStyleGivesDefault() {
        // Nothing has been saved in this test, so the storage falls back to the default.
        assertEquals(EbookStyle.defaultStyle, storage.getReaderStyle())
        assertEquals(EbookStyle.defaultStyle, EbookStyle.fromJson("{\"colorScheme\":\"Neon\"}"))
        assertEquals(EbookStyle.defaultStyle, EbookStyle.fromJson("not json"))
    }
}
