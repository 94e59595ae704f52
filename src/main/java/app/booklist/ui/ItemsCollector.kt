/*
 * Sets the shared flag to true on each view model event and suspends until cancelled.
 */
package app.booklist.ui

import androidx.compose.runtime.MutableState
import app.booklist5.BookListViewModel2

class ItemsCollector(val viewModel: BookListViewModel2, val state: MutableState<Boolean>) {
  suspend fun collectItems(): Nothing {
    viewModel.events.collect { state.value = true }
  }
}
