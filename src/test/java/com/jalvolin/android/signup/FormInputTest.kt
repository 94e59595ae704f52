/*
 * Checks the sign-up form's validity rules and the password strength scores, using a baseline form
 * that passes every check and changing one field at a time.
 */
package com.jalvolin.android.signup

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormInputTest {

    /**
     * Baseline that passes every check; each negative case copies it and breaks one field, so a
     * failure points to that field alone.
     */
    private val valid = FormInput("Ada", "Lovelace", "ada@example.com", Password("secret1"), true)

    @Test
    fun formNeedsNamesAValidEmailAScoringPasswordAndTheTerms() {
        assertTrue(valid.isValid())
        assertFalse(valid.copy(firstName = "").isValid())
        // An address with nothing after the @ is rejected.
        assertFalse(valid.copy(email = "ada@").isValid())
        // Under six characters the password scores 0, which blocks the form.
        assertFalse(valid.copy(password = Password("abc")).isValid())
        assertFalse(valid.copy(acceptTermsAndConditions = false).isValid())
    }

    @Test
    fun passwordScoreGrowsWithLengthAndCharacterMix() {
        // Scores seen from the cases: empty is -1; five lowercase letters are 0; six lowercase
        // letters are 1; seven characters mixing case and a digit are 2; eight with four digits
        // are 3; twelve mixing case and a digit are 4.
        assertEquals(-1, Password("").calculatePasswordStrength(""))
        assertEquals(0, Password("abcde").calculatePasswordStrength("abcde"))
        assertEquals(1, Password("abcdef").calculatePasswordStrength("abcdef"))
        assertEquals(2, Password("Abcdef1").calculatePasswordStrength("Abcdef1"))
        assertEquals(3, Password("abcd1234").calculatePasswordStrength("abcd1234"))
        assertEquals(4, Password("Abcdefghijk1").calculatePasswordStrength("Abcdefghijk1"))
    }
}
