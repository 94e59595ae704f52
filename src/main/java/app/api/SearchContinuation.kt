/*
 * Runs a search for the path, passes a successful response to mergeResponse, ignores failures,
 * then always clears the applying flag.
 */
package app.api

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.flow.update

suspend fun SearchFilterViewModel.searchBooks(apiPath: String) {
    when (val result = searchRepository.repository.search(apiPath)) {
        is FetchFailure -> {
        }

        is FetchSuccess -> {
            this.mergeResponse(result.value)
        }
    }
    isApplyingState.update { false }
}
