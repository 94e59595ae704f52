package app.reviews.ui

import androidx.compose.foundation.lazy.LazyListState
import app.booklist.ui.ListStateCollector
import dh.h0_2

class ReviewsFetchLambda(
    private val flow: h0_2<*>,
    private val lazyListState: LazyListState
) {
    // The flow never completes, so this suspends for as long as the caller's scope is active.
    suspend operator fun invoke() {
        // Each call starts a new collection with a new ListStateCollector for the same list state.
        flow.c(ListStateCollector(lazyListState))
    }
}
