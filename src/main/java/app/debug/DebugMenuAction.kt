/*
 * Maps an integer action id to one developer-menu operation and runs it when the object is invoked
 * with no arguments, so one class can back several buttons. Each branch reads from or starts work
 * on the shared DeveloperSettingsViewModel. Suspend work is launched in that view model's
 * viewModelScope, so invoke returns before the work finishes.
 */
package app.debug

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.authdialog.AuthTokenDialogs
import app.developersettings.DeveloperSettingsViewModel
import app.ui.support2.ProcessHelpers
import com.jalvolin.android.R
import kotlinx.coroutines.launch

/**
 * actionId is fixed at construction. Any id outside 0 to 4 falls through to the reset-and-restart
 * branch; the settings screen, for example, passes 5.
 */
class DebugMenuAction(
    private val viewModel: DeveloperSettingsViewModel,
    private val context: Context,
    private val actionId: Int,
) : () -> Unit {

    override fun invoke() {
        when (actionId) {
            0 -> {
                // Shows the stored refresh token in a copy dialog; nothing is changed.
                AuthTokenDialogs.showCopyDialog(
                    context,
                    "Refresh token",
                    viewModel.authLocalDataSource.getRefreshToken()
                )
            }
            1 -> {
                // Not available while pointing at the production backend
                if (viewModel.sharedStorage.getBaseUrl("https://api.service.example/api") == "https://api.service.example/api") {
                    Toast.makeText(
                        context,
                        R.string.developer_settings_feature_not_supported_in_bearand,
                        Toast.LENGTH_LONG,
                    ).show()
                    // Returning here skips both the upload and its confirmation toast.
                    return
                }

                // 378000 seconds = 105 hours
                viewModel.startTestDownloads(378000)
                Toast.makeText(context, "105 hours of progresses has been sent to backend.", Toast.LENGTH_LONG)
                    .show()
            }
            2 -> {
                // This is the same guard as id 1. Because the production address is also the
                // default passed to getBaseUrl, an unset base URL counts as production and is
                // blocked too.
                if (viewModel.sharedStorage.getBaseUrl("https://api.service.example/api") == "https://api.service.example/api") {
                    Toast.makeText(
                        context,
                        R.string.developer_settings_feature_not_supported_in_bearand,
                        Toast.LENGTH_LONG,
                    ).show()
                    return
                }

                viewModel.viewModelScope.launch {
                    viewModel.loadHoursLeft()
                }
                // This toast is shown as soon as the coroutine is launched, before loadHoursLeft
                // has completed.
                Toast.makeText(context, "Progresses for almost hitting the cap has been sent", Toast.LENGTH_LONG)
                    .show()
            }
            3 -> {
                AuthTokenDialogs.showCopyDialog(
                    context,
                    "Auth Token",
                    viewModel.authLocalDataSource.getAuthToken()
                )
            }
            4 -> {
                viewModel.viewModelScope.launch {
                    viewModel.clearImageCache(context)
                }
                // Unlike the other branches, this confirmation goes through the view model instead
                // of a Toast built here.
                viewModel.showToast("Roger that captain!")
            }
            else -> {
                viewModel.viewModelScope.launch {
                    viewModel.resetEverything()
                }
                ProcessHelpers.restartProcess(context)
            }
        }
    }
}
