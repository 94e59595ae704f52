package app.developersettings

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import timber.log.Timber

/**
 * Calls fetchResult on the app state store five times in a row and shows a success or failure
 * toast after each call.
 */
class UserInfoRefreshLoop(private val viewModel: DeveloperSettingsViewModel) {
    suspend operator fun invoke() {
        // Calls run back to back with no delay, and a failure does not stop the later calls.
        repeat(5) {
            when (val result = viewModel.appStateStore.fetchResult()) {
                is FetchSuccess -> viewModel.showToast("User Info request successful")
                is FetchFailure -> {
                    // Failures are logged with their throwable before the toast is shown.
                    Timber.e(result.throwable, "User info request failed")
                    viewModel.showToast("User Info request failed")
                }
            }
        }
    }
}
