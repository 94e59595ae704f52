/*
 * Picks the edit-mode control by kind: 0 draws ActionButton and any other value draws
 * SelectionSummary, both getting the same modifier, edit-mode state and removal callback.
 */
package app.booklist.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State as ComposeState
import androidx.compose.ui.Modifier
import app.inbox.SelectionSummary
import com.jalvolin.domainmodels.Book

@Composable
fun BookCardEditLambda(
    kind: Int,
    modifier: Modifier,
    editModeState: ComposeState<Boolean>,
    onRemovedClick: (Book) -> Unit
) {
    when (kind) {
        0 -> ActionButton(modifier, editModeState, onRemovedClick)
        else -> SelectionSummary(modifier, editModeState, onRemovedClick)
    }
}
