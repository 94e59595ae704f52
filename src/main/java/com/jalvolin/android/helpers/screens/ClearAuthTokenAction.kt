/*
 * Replaces the stored auth token with a fixed invalid value and writes the current refresh token
 * back, then confirms with a toast.
 */
package com.jalvolin.android.helpers.screens

import com.jalvolin.android.helpers.DeveloperSettingsViewModel

class ClearAuthTokenAction(private val viewModel: DeveloperSettingsViewModel) : () -> Unit {
    override fun invoke() {
        val refreshToken = viewModel.authLocalDataSource.refreshToken
        viewModel.authLocalDataSource.storeTokens("invalid-auth-token-for-testing-android",
                                                  refreshToken ?: "")
        viewModel.showToast("Auth token cleared")
    }
}
