/*
 * Collects the flow the provider builds for one inbox item, feeding it to a BannerEvent bound to
 * the caller's produce-state scope.
 */
package app.inbox

import androidx.compose.runtime.ProduceStateScope
import app.ui.compose.BannerEvent
import com.jalvolin.domainmodels.inbox.InboxItem
import kotlinx.coroutines.flow.Flow

internal class InboxItemFlowCollector(
    private val flowProvider: (InboxItem) -> Flow<*>,
    private val item: InboxItem,
) {
    suspend operator fun invoke(scope: ProduceStateScope<Set<String>>) {
        // Suspends until that flow completes or the scope is cancelled.
        flowProvider(item).collect(BannerEvent(scope, 4))
    }
}
