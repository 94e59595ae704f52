/*
 * Notified by TokenAuthenticator when a failed token refresh forces logout.
 */
package com.jalvolin.android.domain.api.authenticator

import com.jalvolin.android.domain.api.interactor.LoginEvent

interface AuthenticationCallback {
    fun logoutAsync(reason: LoginEvent.LoggedOut)
}
