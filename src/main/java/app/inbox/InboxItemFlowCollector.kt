package app.inbox

import V.f0_2
import app.ui.compose.BannerEvent
import com.jalvolin.domainmodels.inbox.InboxItem
import kotlinx.coroutines.flow.Flow

internal class InboxItemFlowCollector(
    private val flowProvider: (InboxItem) -> Flow<*>,
    private val item: InboxItem,
) {
    /**
     * Returns only once the item's flow completes; cancel the caller to stop collecting.
     */
    suspend operator fun invoke(scope: f0_2<Set<String>>) {
        flowProvider(item).collect(BannerEvent(scope, 4))
    }
}
