package app.compose.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.paging.compose.LazyPagingItems
import app.loadstate.LoadStateChecks
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the list back to the top while the items are loading.
 */
internal class SearchResultsSuspendAction(
    private val items: LazyPagingItems<*>,
    private val scrollState: LazyListState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // While loading, the list jumps without animation to the first item, so a new result set
        // starts at the top; otherwise the position is kept.
        if (LoadStateChecks.isLoading(this.items)) {
            this.scrollState.scrollToItem(0)
        }
    }
}
