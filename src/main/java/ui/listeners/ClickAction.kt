package ui.listeners

import androidx.lifecycle.viewModelScope
import app.bookmarks2.BookmarksViewModel
import app.bookmarks2.Hidden
import app.bookmarks2.Shown
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import storage.BookProgressDao

/**
 * A lambda using a listener for click actions.
 *
 * @param clickListener the listener which handles the click.
 * @param kind which of the click actions to run
 */
class ClickAction(
    val clickListener: BookProgressDao,
    val kind: Int,
) : () -> Unit {
    override operator fun invoke() {
        // 0 runs the stored action, 1 reloads books, and any other value toggles visibility.
        when (kind) {
            0 -> {
                (clickListener.action as () -> Unit).invoke()
            }
            1 -> {
                val viewModel = clickListener.owner as BookmarksViewModel
                // Launched in viewModelScope, so loading is cancelled when the view model is
                // cleared.
                viewModel.viewModelScope.launch { viewModel.loadBooks() }
            }
            else -> {
                // Hidden becomes Shown with an empty list, and any Shown becomes Hidden.
                val viewModel = clickListener.owner as BookmarksViewModel
                // Switches between the hidden state and an empty shown state
                viewModel.state.update { if (it is Hidden) Shown(emptyList()) else Hidden }
            }
        }
    }
}
