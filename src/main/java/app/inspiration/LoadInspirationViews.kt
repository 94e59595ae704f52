/*
 * Loads the inspiration tabs into the view model's state, as a suspend function that takes a
 * CoroutineScope. It resets the selection and shows the initial state, then fetches content. The
 * fetch result becomes either an error state or a list of tabs, optionally followed by a hint
 * event.
 */
package app.inspiration

import com.jalvolin.domainmodels.dynamiccontent.DynamicContentViewList
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.CoroutineScope
import logger.GlobalLogger
import logging.log
import monitoring.Severity

class LoadInspirationViews(
    private val viewModel: InspirationViewModel,
    private val forceRefresh: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val inspirationViewModel = this.viewModel
        // Reset before fetching, so every reload starts on the first tab and the screen shows its
        // loading state meanwhile.
        inspirationViewModel.selectedTab = 0
        inspirationViewModel.tabsState.value = InitialTabState
        val obj = inspirationViewModel.repository.dataSource.fetchContent(this.forceRefresh)
        if (obj is FetchFailure) {
            inspirationViewModel.tabsState.value = ErrorState(obj.error)
        } else if (obj is FetchSuccess) {
            try {
                // A failed cast here, or a view without a self link, is caught below. A single bad
                // view turns the whole load into ErrorState rather than dropping that tab.
                val views = (obj.data as DynamicContentViewList).views
                val tabs = views.map { view ->
                    val key = view.key
                    val title = view.title
                    val href = view.links?.self?.href
                        ?: throw IllegalStateException("Invalid inspiration view: $view")
                    InspirationView(key, title, href, view.trackingId)
                }
                inspirationViewModel.tabsState.value = SuccessState(tabs)
                // The hint event is set only after SuccessState is published, and only when
                // track() returns true.
                if (inspirationViewModel.analytics.track()) {
                    inspirationViewModel.events.value = InspirationEvent.ShowHint
                }
            } catch (e: Exception) {
                GlobalLogger.log(Severity.Critical, "Invalid inspiration view", e)
                inspirationViewModel.tabsState.value = ErrorState(e)
            }
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}
