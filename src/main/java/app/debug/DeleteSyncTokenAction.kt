/*
 * Schedules deletion of the device push token, but only if a non-empty token is currently
 * available; otherwise it does nothing.
 */
package app.debug

import app.developersettings.DeveloperSettingsViewModel
import app.devicetoken.SyncAction
import app.util.getToken

suspend fun DeleteSyncTokenAction(viewModel: DeveloperSettingsViewModel) {
    val token: String? = viewModel.pushTokenProvider.getToken()

    if (token.isNullOrEmpty()) return
    viewModel.userDeviceTokenWorkScheduler.uploadToken(action = SyncAction.Delete)
}
