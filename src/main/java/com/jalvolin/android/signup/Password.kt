/*
 * Rates a password from its length and character classes. calculatePasswordStrength gives a raw
 * score and getPasswordStrength shifts it into 1..6.
 */
package com.jalvolin.android.signup

import java.util.regex.Pattern

data class Password(val value: String) {

    /**
     * Returns -1 when empty, 0 under six characters, else 1 plus a point each for the character
     * rule, length 8+ and length 12+. Length reads the argument, character tests read value.
     */
    fun calculatePasswordStrength(password: String): Int {
        var passwordStrength = 0
        var hasUppercaseUppercase: Boolean
        var hasAsciiLowercase: Boolean
        var hasNumbers: Boolean
        var onlyLowercaseAndDigits: Boolean
        var matched: Boolean

        // Password length
        if (password.isEmpty()) {
            return -1
        } else if (password.length < 6) {
            passwordStrength = 0
        } else {
            passwordStrength = 1
            // uppercase/lowercase
            hasUppercaseUppercase = Pattern.compile(".*[A-Z].*").matcher(value).find()
            hasAsciiLowercase = Pattern.compile(".*[a-z].*").matcher(value).find()
            //numerals (digits)
            hasNumbers = Pattern.compile(".*[0-9].*").matcher(value).find()
            onlyLowercaseAndDigits = Pattern.compile("^[a-z0-9]+$").matcher(value).find()
            // && binds tighter than ||, so "abcdef12" matches through the trailing
            // digits-and-lowercase-only branch.
            matched = (hasAsciiLowercase && hasUppercaseUppercase && (hasNumbers || onlyLowercaseAndDigits)) || hasNumbers && onlyLowercaseAndDigits
            if (matched) {
                passwordStrength++
            }
            if (password.length >= 8) {
                passwordStrength++
            }
            if (password.length >= 12) {
                passwordStrength++
            }
        }

        return passwordStrength
    }

    fun getPasswordStrength(): Int {
       // Maps -1..4 to 1..6; "abcdef12" scores 3 and becomes 5.
       return when (calculatePasswordStrength(value)) {
            0 -> 2
            1 -> 3
            2 -> 4
            3 -> 5
            4 -> 6
            else -> 1
        }

    }

}
