/*
 * Applies user book state for each header update, cancelling any unfinished update when newer data
 * arrives.
 */
package app.bookdetail

import kotlinx.coroutines.flow.collectLatest

suspend fun collectUserBookState(viewModel: BookDetailsViewModel): Unit {
    val bookDetailsFlow = viewModel.bookDetailsSource.bookDetailsFlow
    bookDetailsFlow.collectLatest { headerData ->
        updateUserBookState(viewModel, headerData)
    }
}
