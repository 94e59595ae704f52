/*
 * Forwards each action from the repository paging flow to consume until collection ends.
 */
package app.api

suspend fun SearchFilterViewModel.collectState() {
    this.searchRepository.pagingFlow.collect { action ->
        consume(action)
    }
}
