/*
 * Coroutine body that scrolls the given list state back to index 0 when launched.
 */
package app.search2

import app.ui.ListState
import kotlinx.coroutines.CoroutineScope

class ReloadSuggestionsCoroutine(val listState: ListState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToIndex(0)
    }
}
