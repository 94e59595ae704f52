/*
 * Checks that the seven-flow combine passes one value of each type to the transform in argument
 * order; first() takes the transform's first result.
 */
package com.jalvolin.common.flow

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class CombineTest {

    @Test
    fun `seven flows reach the transform in their order`() = runBlocking {
        val result = combine(
            flowOf(1), flowOf("b"), flowOf(3L), flowOf('d'), flowOf(5.0), flowOf(true), flowOf(7),
        ) { a, b, c, d, e, f, g -> "$a$b$c$d$e$f$g" }.first()

        assertEquals("1b3d5.0true7", result)
    }
}
