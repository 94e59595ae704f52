/*
 * Replaces the stored refresh token with a fixed invalid value and keeps the current auth token.
 */
package com.jalvolin.android.helpers.screens

import com.jalvolin.android.helpers.DeveloperSettingsViewModel

internal class ClearRefreshTokenAction(private val viewModel: DeveloperSettingsViewModel) :
    () -> Unit {
    override fun invoke() {
        val token = viewModel.authLocalDataSource.authToken
        // When no auth token is stored, a fixed invalid one is written in its place, so both
        // values passed here are non-null.
        viewModel.authLocalDataSource.storeTokens(
            token ?: "invalid-auth-token-for-testing-android",
            "invalid-refresh-token-for-testing-android",
        )
        viewModel.showToast("Refresh token cleared")
    }
}
