/*
 * Holds the forgot-password form state, starting Idle, and the entered email, starting empty. Both
 * are exposed as the same mutable flows, so callers can write them.
 */
package com.jalvolin.android.signin.forgotpassword

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import passwordreset.ForgotPasswordFormState
import passwordreset.ForgotPasswordRepository

class ForgotPasswordViewModel(
    private val forgotPasswordRepository: ForgotPasswordRepository,
) : ViewModel() {
    private val formState = MutableStateFlow<ForgotPasswordFormState>(ForgotPasswordFormState.Idle)
    val formStateFlow = formState

    private val emailInput = MutableStateFlow("")
    val email = emailInput
}
