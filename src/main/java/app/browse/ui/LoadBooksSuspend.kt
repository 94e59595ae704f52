/*
 * Builds the coroutine body that fetches books once and moves the screen to the error or loaded
 * state.
 */
package app.browse.ui

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.CoroutineScope

internal fun loadBooks(viewModel: DalroRelViewModel): suspend CoroutineScope.() -> Unit = {
    val source = viewModel.source
    val result = source.api.fetchBooks(
        99,
        source.typedHolder.items(),
        source.eroticContentChecker.isEnabled()
    )
    when (result) {
        is FetchFailure -> viewModel.screenState.emit(ErrorState(result.throwable))
        is FetchSuccess -> {
            // Books are stored before LoadedState is set, so observers of that state find them.
            viewModel.books = result.data.books
            viewModel.screenState.value = LoadedState
        }
    }
}
