/*
 * Fetches the push token in a coroutine on the given scope, and schedules deletion of the user
 * device token only when a token comes back.
 */
package com.jalvolin.android.helpers.screens

import com.jalvolin.android.helpers.DeveloperSettingsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeleteUserDeviceTokenAction(
    private val scope: CoroutineScope,
    private val viewModel: DeveloperSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            val firebaseToken = viewModel.pushTokenProvider.getPushToken()
            // A null or empty token skips scheduling, so no delete work is queued.
            if (!firebaseToken.isNullOrEmpty()) {
                viewModel.userDeviceTokenWorkScheduler.scheduleDeleteUserDeviceToken()
            }
        }
    }
}
