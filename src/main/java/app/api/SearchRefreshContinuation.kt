package app.api

import app.domain.FetchFailure
import app.domain.FetchSuccess
import kotlinx.coroutines.flow.update

suspend fun SearchFilterViewModel.searchBooksWithRefresh(apiPath: String) {
    // Same flow as searchBooks: merge on success, ignore failure, then clear isApplyingState in
    // both cases.
    when (val result = searchRepository.repository.search(apiPath)) {
        is FetchFailure -> {
        }

        is FetchSuccess -> {
            this.mergeResponse(result.value)
        }
    }
    isApplyingState.update { false }
}
