/*
 * Events sent on the login flow: signed in, or logged out with a reason.
 */
package com.jalvolin.android.domain.api.interactor

sealed class LoginEvent {
    data class LoggedOut(val reason: LogoutReason) : LoginEvent()

    object LoggedIn : LoginEvent()
}
