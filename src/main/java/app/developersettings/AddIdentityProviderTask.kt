/*
 * Sends an add request for the given provider through the remote config store's API. It toasts
 * either the failure's text or "Added", then reloads device info.
 */
package app.developersettings

import com.jalvolin.api.openidproviders.ApiAddProviderRequest
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess

class AddIdentityProviderTask(
    private val viewModel: DeveloperSettingsViewModel,
    private val provider: String,
) {
    suspend operator fun invoke() {
        val result = viewModel.remoteConfigStore.delegate.api.addProvider(ApiAddProviderRequest(provider))
        when (result) {
            is FetchFailure -> {
                val throwable = result.throwable
                // A throwable with a null message falls back to toString, so the toast still shows
                // at least its class name.
                viewModel.showToast(throwable.message ?: throwable.toString())
            }
            is FetchSuccess -> {
                viewModel.showToast("Added")
            }
        }
        // Runs after both branches, so the info is reloaded even when adding failed.
        viewModel.reloadDeviceInfo()
    }
}
