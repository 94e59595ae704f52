/*
 * Pins Rating's rules: only values above zero count as a rating, and the formatted value has one
 * decimal.
 */
package app.bookdetails.sections

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RatingTest {

    @Test
    fun onlyARatingAboveZeroCountsAndItShowsOneDecimal() {
        val locale = Locale.getDefault()
        // US locale fixes the decimal mark as a dot. The finally restores the previous default for
        // later tests.
        Locale.setDefault(Locale.US)
        try {
            assertFalse(Rating(0).hasRating())
            assertFalse(Rating(-1.5).hasRating())
            assertTrue(Rating(0.1f).hasRating())
            assertEquals("4.0", Rating(4).formattedRating)
            assertEquals("3.8", Rating(3.75).formattedRating)
        } finally {
            Locale.setDefault(locale)
        }
    }
}
