/*
 * Scrolls the list back to its first item whenever PlaybackSpeedUtils.isSuccessAtStart holds for
 * the pager, ignoring refresh state.
 */
package app.compose.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.paging.compose.LazyPagingItems
import app.util.PlaybackSpeedUtils
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.ResumeLoadCoroutine(
    pager: LazyPagingItems<*>,
    fetcher: LazyListState
) {
    if (PlaybackSpeedUtils.isSuccessAtStart(pager)) {
        fetcher.scrollToItem(0)
    }
}
