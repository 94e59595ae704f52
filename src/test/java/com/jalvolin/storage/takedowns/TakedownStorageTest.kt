/*
 * Checks that TakedownStorage keeps one takedown list per user id and that the lists can be read
 * from a second instance on the same application context. Setting a user's list replaces it, and a
 * user with nothing stored reads as an empty list.
 */
package com.jalvolin.storage.takedowns

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TakedownStorageTest {
    private val date = DateTime(2030, 5, 6, 7, 8, DateTimeZone.UTC)

    @Test
    fun takedownsAreKeptPerUserWithTheirDates() {
        val storage = TakedownStorage(RuntimeEnvironment.getApplication())
        storage.setTakedowns(1, listOf(Takedown(10, date)))
        storage.setTakedowns(2, listOf(Takedown(20, date.plusDays(1))))
        // Book 11 replaces book 10 for user 1, so the expected list holds only 11.
        storage.setTakedowns(1, listOf(Takedown(11, date)))

        // A fresh store reads what the first one wrote.
        val reread = TakedownStorage(RuntimeEnvironment.getApplication())
        // Dates are compared as millis, so the check does not depend on the time zone the date is
        // read back in.
        assertEquals(listOf(11 to date.millis), reread.getTakedowns(1).map { it.bookId to it.takeDownDate.millis })
        assertEquals(listOf(20 to date.plusDays(1).millis), reread.getTakedowns(2).map { it.bookId to it.takeDownDate.millis })
        assertEquals(emptyList<Takedown>(), reread.getTakedowns(3))
    }
}
