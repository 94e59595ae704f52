/*
 * Fetches the push token in a coroutine on the given scope, shows it in a copy dialog, and
 * schedules sending the user device token when the token is usable.
 */
package com.jalvolin.android.helpers.screens

import android.content.Context

import com.jalvolin.android.helpers.DeveloperSettingsViewModel
import com.jalvolin.android.helpers.utils.DevUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShowFirebaseTokenAction(
    private val scope: CoroutineScope,
    private val viewModel: DeveloperSettingsViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
            scope.launch {
                val firebaseToken = viewModel.pushTokenProvider.getPushToken()
                // The dialog opens even when fetching fails, showing a fallback message in place
                // of a null token.
                DevUtils.showCopyTokenDialog(
                    context,
                    "Firebase Token",
                    firebaseToken ?: "Error getting token"
                )
                // An empty token is still shown in the dialog but does not schedule any send work.
                if (!firebaseToken.isNullOrEmpty()) {
                    viewModel.userDeviceTokenWorkScheduler.scheduleSendUserDeviceToken()
                }
            }
    }
}
