package app.validation

import android.util.Patterns

/**
 * Checks that text has the form of an email address; null or blank text is not valid.
 */
object EmailValidator {
    fun isValid(email: CharSequence?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
