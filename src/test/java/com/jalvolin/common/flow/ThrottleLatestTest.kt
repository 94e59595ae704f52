/*
 * Checks throttleLatest(100) in virtual time: 1 passes at once, 2 and 3 arrive within the 100 ms
 * wait so only 3 follows, and 4 comes 200 ms later, after the wait.
 */
package com.jalvolin.common.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

class ThrottleLatestTest {

    @Test
    fun valuesThatArriveDuringTheWaitCollapseIntoTheLatest() = runTest {
        val source = flow {
            emit(1)
            delay(10)
            emit(2)
            delay(10)
            emit(3)
            delay(200)
            emit(4)
        }

        assertEquals(listOf(1, 3, 4), source.throttleLatest(100).toList())
    }
}
