package app.brareto

import app.fetch.FetchFailure
import app.fetch.FetchSuccess

internal suspend fun BrareToViewModel.LoadBookCoroutine(bookId: Int) {
    when (val result = bookRepository.fetchBook(bookId)) {
        is FetchSuccess -> {
            vh.d_2.a.b("Book loaded: ${result.data}")
            _state.l(result.data)
        }
        is FetchFailure -> {
            // On failure the state keeps its previous value; the error is only logged.
            vh.d_2.a.n(result.error, "Failed to load the book for BrareToActivity")
        }
    }
}
