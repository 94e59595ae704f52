/*
 * Three outcomes of a login attempt; only Error carries a reason.
 */
package com.jalvolin.android.signin.logindialog

sealed class LoginState {
  object Loading : LoginState()

  object Success : LoginState()

  data class Error(
    val reason: LoginErrorReason,
  ) : LoginState()
}
