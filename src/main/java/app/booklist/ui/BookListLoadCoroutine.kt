/*
 * Collects the view model's sort options flow into a FetchSessionWithCredentialsContinuation built
 * from listState and 0.
 */
package app.booklist.ui

import app.booklist5.BookListViewModel2
import app.list.ListState

class BookListLoadCoroutine(private val viewModel: BookListViewModel2, private val listState: ListState) {

    /**
     * Suspends for as long as the collection runs.
     */
    suspend fun run() {
        viewModel.sortOptionsState.collect(FetchSessionWithCredentialsContinuation(listState, 0))
    }
}
