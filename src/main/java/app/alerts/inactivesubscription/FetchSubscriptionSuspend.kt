/*
 * Asks the view model's magic-link service for a link to the market storage's subscription URL and
 * emits the service's response, unchanged, into the given flow collector.
 */
package app.alerts.inactivesubscription

import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionViewModel
import com.jalvolin.android.domain.api.storage.market.getSubscriptionUrl
import kotlinx.coroutines.flow.FlowCollector

class FetchSubscriptionSuspend(
    private val viewModel: InactiveSubscriptionViewModel
) {
    suspend fun fetch(collector: FlowCollector<Any?>) {
        val vm = viewModel
        val response = vm.magicLinkService.generateMagicLink(vm.marketStorage.getSubscriptionUrl())
        collector.emit(response)
    }
}
