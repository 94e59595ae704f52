package app.compose.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.util.PlaybackSpeedUtils
import kotlinx.coroutines.CoroutineScope

// Jumps back to the top while a refresh is loading over existing items.
internal suspend fun CoroutineScope.ConditionalLoadCoroutine(
    pager: LazyPagingItems<*>,
    fetcher: LazyListState
) {
    // A loading refresh scrolls only when items are already shown. The start check scrolls on its
    // own.
    if ((pager.itemCount > 0 && pager.loadState.refresh == LoadState.Loading) || PlaybackSpeedUtils.isSuccessAtStart(pager)) {
        fetcher.scrollToItem(0)
    }
}
