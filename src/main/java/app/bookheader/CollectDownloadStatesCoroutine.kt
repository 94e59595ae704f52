/*
 * Keeps the header in step with the repository until viewModelScope ends. Each book from
 * observeBook switches to that book's header data, and each value goes to updateHeader.
 */
package app.bookheader

import kotlinx.coroutines.flow.flatMapLatest

internal suspend fun collectDownloadStates(viewModel: BaseBookHeaderViewModel) {
    with(viewModel) {
        repository
            .observeBook()
            .flatMapLatest { repository.observeHeaderData(it) }
            .collect { headerData ->
                updateHeader(headerData)
            }
    }
}
