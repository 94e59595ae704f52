/*
 * Fills a LazyList with three parts in order: an edit-mode Checkbox, one InboxListItem for each
 * loaded paged item, and a trailing spinner while the next page appends. As a function from
 * LazyListScope to Unit, an instance can be passed as a lazy list content lambda. All state and
 * callbacks are supplied from outside and forwarded to the rows.
 */
package app.inbox

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.items
import com.jalvolin.domainmodels.inbox.InboxItem

class InboxListContent(
    private val items: LazyPagingItems<InboxItem>,
    private val inboxEditModeState: MutableState<Boolean>,
    private val onToggleEditModeClicked: () -> Unit,
    private val onMarkInboxItemForDeletion: (InboxItem) -> Unit,
    private val onCreateInboxIsMarkedForDeletionState: @Composable (InboxItem) -> MutableState<Boolean>,
    private val hasItemBeenClickedFlow: (InboxItem) -> Unit,
    private val onInboxListItemClick: (InboxItem) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item {
            // The box mirrors inboxEditModeState, and onCheckedChange ignores the new value and
            // only calls the toggle callback.
            Checkbox(
                checked = inboxEditModeState.value,
                onCheckedChange = { onToggleEditModeClicked() },
            )
        }
        // Each item is its own key, so items must be distinct, because Compose requires unique
        // keys. A null entry, which is not yet loaded, renders nothing.
        scope.items(items, key = { it }) { item: InboxItem? ->
            if (item != null) {
                InboxListItem(
                    modifier = Modifier.clickable {
                        // The outer click notifies hasItemBeenClickedFlow before
                        // onInboxListItemClick.
                        hasItemBeenClickedFlow(item)
                        onInboxListItemClick(item)
                    },
                    item = item,
                    onToggleEditModeClicked = null,
                    onMarkInboxItemForDeletion = onMarkInboxItemForDeletion,
                    inboxEditModeState = inboxEditModeState,
                    onCreateInboxIsMarkedForDeletionState = onCreateInboxIsMarkedForDeletionState,
                )
            }
        }

        scope.item {
            // The spinner shows only while another page is being appended, not during the initial
            // load or a refresh.
            if (items.loadState.append is LoadState.Loading) {
                CircularProgressIndicator()
            }
        }
    }
}
