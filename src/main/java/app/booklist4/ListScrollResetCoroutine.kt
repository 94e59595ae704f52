package app.booklist4

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

// Scrolls the list back to its first item.
class ListScrollResetCoroutine(
  val listState: LazyListState,
) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope argument is not used. scrollToItem jumps without animation.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    listState.scrollToItem(0)
  }
}
