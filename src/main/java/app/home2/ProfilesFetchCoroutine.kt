/*
 * Updates the current profile through the repository and emits the result to stateFlow, or logs
 * and emits null when the fetch fails.
 */
package app.home2

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import app.logging.Logger

internal suspend fun profilesFetchCoroutine(viewModel: MyHomeViewModel) {
    val result = viewModel.homeRepository.updateCurrentProfile()
    when (result) {
        is FetchFailure -> {
            Logger.d("Failed fetching profiles")
            viewModel.stateFlow.emit(null)
        }
        is FetchSuccess -> viewModel.stateFlow.emit(result.data)
    }
}
