package com.jalvolin.android.signup

sealed class SignupState {
    object Loading : SignupState()
    /**
     * Codes in use: 1 email exists, 2 invalid email, 3 other, 4 IOException, 5 consents fetch
     * failed.
     */
    data class Failed(val reason: Int) : SignupState()

    /** The Failed reason codes by name, as CreateAccountFragment handles them. */
    object FailReason {
        const val EMAIL_ALREADY_EXISTS = 1
        const val INVALID_EMAIL = 2
        const val GENERAL = 3
        const val NO_NETWORK = 4
        const val GENERIC_32 = 5
    }
    data class SignupComplete(val email: String) : SignupState()
    object OnHold : SignupState()
}
