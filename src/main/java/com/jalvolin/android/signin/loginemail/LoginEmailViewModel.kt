/*
 * Holds the email login form's state for the UI: an email state that starts at EmailState.Idle and
 * a password that starts empty, each exposed read-only through a StateFlow.
 */
package com.jalvolin.android.signin.loginemail

import androidx.lifecycle.ViewModel
import emailform.EmailState
import emaillogin.EmailLoginRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LoginEmailViewModel(
    private val emailLoginRepository: EmailLoginRepository,
) : ViewModel() {
    private val _email = MutableStateFlow<EmailState>(EmailState.Idle)
    val email: StateFlow<EmailState> = _email

    private val _password = MutableStateFlow("")
    val password: StateFlow<String> = _password
}
