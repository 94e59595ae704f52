package app.alerts.inactivesubscription

import app.market.getSubscriptionLink
import app.ui.bookmarks.requestMagicLinkFromUrl
import kotlinx.coroutines.flow.FlowCollector

class FetchSubscriptionSuspend(
    private val viewModel: InactiveSubscriptionViewModel
) {
    /**
     * Emits the raw response once, and the collector decides by its type whether it is a success
     * or a failure.
     */
    suspend fun fetch(collector: FlowCollector<Any?>) {
        val vm = viewModel
        val response = vm.apiService.requestMagicLinkFromUrl(getSubscriptionLink(vm.marketStorage))
        collector.emit(response)
    }
}
