/*
 * Why a session ended; carried inside LoginEvent.LoggedOut.
 */
package com.jalvolin.android.domain.api.interactor

enum class LogoutReason {
    FromUser,
    DeviceLimit,
    RefreshFailed,
}
