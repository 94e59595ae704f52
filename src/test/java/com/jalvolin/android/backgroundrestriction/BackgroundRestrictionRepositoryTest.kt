/*
 * Checks the snackbar rule of BackgroundRestrictionRepository against an in-memory counter: at a
 * count of 4 it triggers, and after one increment to 5 it no longer does.
 */
package com.jalvolin.android.backgroundrestriction

import com.jalvolin.domain.datasource.local.BackgroundRestrictionLocalDataSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BackgroundRestrictionRepositoryTest {

    /**
     * Keeps the count in a plain field, so the test sets where it starts and steps it through the
     * same increment the repository reads back.
     */
    private class CountingDataSource(var count: Int) : BackgroundRestrictionLocalDataSource {
        override suspend fun incrementCounter() {
            count++
        }

        override suspend fun resetCounter() {
            count = 0
        }

        override suspend fun getCurrentCount(): Int = count
    }

    @Test
    fun snackbarShowsUntilTheFifthTime() = runBlocking {
        val dataSource = CountingDataSource(4)
        val repository = BackgroundRestrictionRepository(dataSource)
        assertTrue(repository.shouldTriggerSnackbar())
        dataSource.incrementCounter()
        assertFalse(repository.shouldTriggerSnackbar())
    }
}
