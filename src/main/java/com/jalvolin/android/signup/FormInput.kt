/*
 * Holds one snapshot of the sign-up form and checks whether it is complete.
 */
package com.jalvolin.android.signup

import app.validation.EmailValidator

data class FormInput(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: Password,
    val acceptTermsAndConditions: Boolean
) {
    /**
     * True only when both names are non-empty, EmailValidator accepts the email, the password
     * strength is above 0 and the terms are accepted.
     */
    fun isValid() =
        firstName.isNotEmpty() &&
            lastName.isNotEmpty() &&
            EmailValidator.isValid(email) &&
            password.calculatePasswordStrength(password.value) > 0 &&
            acceptTermsAndConditions
}
