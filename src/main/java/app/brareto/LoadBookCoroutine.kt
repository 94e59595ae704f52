/*
 * Fetches a book by id and, on success, logs it and publishes it through the view model's state.
 */
package app.brareto

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import timber.log.Timber

internal suspend fun BrareToViewModel.LoadBookCoroutine(bookId: Int) {
    when (val result = bookRepository.fetchBook(bookId)) {
        is FetchSuccess -> {
            Timber.d("Book loaded: ${result.value}")
            _state.value = result.value
        }
        is FetchFailure -> {
            // On failure only a warning is logged, and state keeps whatever value it held before.
            Timber.w(result.throwable, "Failed to load the book for BrareToActivity")
        }
    }
}
