/*
 * Jumps listState to index without animation, suspending until the scroll is applied.
 */
package app.chapterlist

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun ScrollToItemJob(listState: LazyListState, index: Int) {
    listState.scrollToItem(index)
}
