/*
 * Reads the account web link of the stored market and runs the magic link test for it in the view
 * model's scope.
 */
package com.jalvolin.android.helpers.screens

import androidx.lifecycle.viewModelScope

import com.jalvolin.android.helpers.DeveloperSettingsViewModel
import com.jalvolin.android.helpers.testMagicLink

import kotlinx.coroutines.launch

import timber.log.Timber

internal class MagicLinkAction(private val viewModel: DeveloperSettingsViewModel) : () -> Unit {
        override fun invoke() {
            val account = viewModel.marketStorage.market?.webLinks?.account
            // The link is logged before the check, so a null or empty value also appears in the
            // debug log.
            Timber.d("Create magic link for current user to $account")
            // A null or empty link launches nothing.
            if (!account.isNullOrEmpty()) {
                viewModel.viewModelScope.launch {
                    viewModel.testMagicLink(account)
                }
            }
        }
}
