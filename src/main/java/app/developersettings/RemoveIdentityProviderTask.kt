/*
 * Asks the remote config store's API to delete the given provider and toasts the failure's text or
 * "Removed".
 */
package app.developersettings

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess

class RemoveIdentityProviderTask(
    private val viewModel: DeveloperSettingsViewModel,
    private val provider: String,
) {
    suspend operator fun invoke() {
        when (val result = viewModel.remoteConfigStore.delegate.api.deleteProvider(provider)) {
            is FetchFailure -> {
                val throwable = result.throwable
                // A throwable with a null message falls back to toString for the toast text.
                viewModel.showToast(throwable.message ?: throwable.toString())
            }
            is FetchSuccess -> {
                viewModel.showToast("Removed")
            }
        }
        // Runs after both branches, so device info is reloaded even when deletion failed.
        viewModel.reloadDeviceInfo()
    }
}
