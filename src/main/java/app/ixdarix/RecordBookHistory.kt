/*
 * Records a context-menu entry's book in history by turning its user book state into a history
 * action and dispatching it through runIfAllowed.
 */
package app.ixdarix

import com.jalvolin.domainmodels.userbookstate.toHistoryAction
import download.BookActionDispatchCoroutine

internal suspend fun recordBookHistory(viewModel: ContextMenuViewModel, historyEntry: ContextMenuData) {
    val navigation = viewModel.navigationEvents
    val book = historyEntry.book
    val action = historyEntry.userBookState.toHistoryAction()
    navigation.runIfAllowed(BookActionDispatchCoroutine(navigation, action, book, null))
}
