/*
 * Emits, as the collecting flow's value, whatever ComposeHelpers.requestMagicLinkFromUrl returns
 * for the view model's sessionStore and key.
 */
package app.valnerio

import app.ui.bookmarks.ComposeHelpers
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.fetchUserCoroutine(viewModel: SubscriptionViewModel, key: String) {
    emit(ComposeHelpers.requestMagicLinkFromUrl(viewModel.sessionStore, key))
}
