/*
 * Shows the current push token in a copy dialog, then schedules an Add upload of that token.
 */
package app.debug

import android.content.Context
import app.authdialog.AuthTokenDialogs
import app.developersettings.DeveloperSettingsViewModel
import app.devicetoken.SyncAction
import app.util.getToken

suspend fun FetchFirebaseTokenAction(viewModel: DeveloperSettingsViewModel, context: Context) {

    val token: String? = viewModel.pushTokenProvider.getToken()
    // A null token still produces a dialog with this fallback text. The upload below is skipped
    // for a null or empty token.
    val fullToken = token ?: "Error getting token"

    AuthTokenDialogs.showCopyDialog(
        context,
        "Firebase Token",
        fullToken
    )

    if (token.isNullOrEmpty()) return
    viewModel.userDeviceTokenWorkScheduler.uploadToken(SyncAction.Add)
}
