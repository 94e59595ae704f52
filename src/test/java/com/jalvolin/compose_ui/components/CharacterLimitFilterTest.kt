/*
 * Checks that CharacterLimitFilter cuts text to its first limit characters and passes text at or
 * under the limit on unchanged.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import org.junit.Test

class CharacterLimitFilterTest {

    private fun filtered(limit: Int, text: String): String {
        var passedOn: TextFieldValue? = null
        // The filter is invoked with the value and reports to the lambda; the !! fails the test if
        // nothing was passed on.
        CharacterLimitFilter(limit) { passedOn = it }(TextFieldValue(text))
        return passedOn!!.text
    }

    @Test
    fun cutsLongerInputToTheLimitAndPassesShorterInputOn() {
        assertEquals("abcde", filtered(5, "abcdefg"))
        assertEquals("abcde", filtered(5, "abcde"))
        assertEquals("ab", filtered(5, "ab"))
    }
}
