/*
 * Collects the widget data, skips consecutive equal actions, and broadcasts a refresh for each
 * distinct one.
 */
package app.bookmarks4

import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveBookStatesJob(
    private val widget: ConsumptionWidgetController,
) {

    suspend fun run() {
        val flow = widget.dataFlow.distinctUntilChanged()
        flow.collect(WidgetStateCollector(1, widget))
    }
}
