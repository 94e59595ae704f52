/*
 * Fetches everything from the remote config store's delegate. It stores Success with the fetched
 * value or Error with the throwable in loadState.
 */
package app.developersettings

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.state.LoadState

class LoadUserStateTask(private val viewModel: DeveloperSettingsViewModel) {
    suspend operator fun invoke() {
        // Observers see Loading for as long as the fetch suspends.
        viewModel.loadState.value = LoadState.Loading
        viewModel.loadState.value = when (val result = (viewModel).remoteConfigStore.delegate.fetchAll()) {
            is FetchSuccess -> LoadState.Success(result.value)
            is FetchFailure -> LoadState.Error(result.throwable)
        }
    }
}
