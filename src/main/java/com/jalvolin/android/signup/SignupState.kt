package com.jalvolin.android.signup

sealed class SignupState {
    object Loading : SignupState()
    /**
     * Codes in use: 1 email exists, 2 invalid email, 3 other, 4 IOException, 5 consents fetch
     * failed.
     */
    data class Failed(val reason: Int) : SignupState()
    data class SignupComplete(val email: String) : SignupState()
    object OnHold : SignupState()
}
