/*
 * Collects the view model's UI state through nested collectors, with MappingCollector outermost,
 * an item-membership collector inside it and a BannerEvent bound to the produce-state scope
 * innermost.
 */
package app.inbox

import androidx.compose.runtime.ProduceStateScope
import app.audioplayer3.MappingCollector
import app.ui.compose.BannerEvent
import com.jalvolin.domainmodels.inbox.InboxItem

internal class InboxItemReadCollector(
    private val viewModel: InboxViewModel,
    private val item: InboxItem,
) {
    suspend operator fun invoke(scope: ProduceStateScope<Set<String>>) {
        val delegate = BannerEvent(scope, 5)
        val membership = InboxItemMembershipCollector(delegate, item, 1)
        val mapping = MappingCollector(membership, 5)
        // Suspends for as long as uiStateFlow keeps emitting.
        viewModel.uiStateFlow.collect(mapping)
    }
}
