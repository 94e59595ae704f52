/*
 * Routes navigation intents from the reader engine. External ones are only stored as the pending
 * locator in live data. Internal ones first update the reading position and then navigate the
 * controller to the same locator.
 */
package app.reader

import com.telnetro.readingsystem.base.NavigationIntentEngineEventData
import com.telnetro.readingsystem.listener.OnNavigationIntentEventListener

internal class NavigationIntentListener(
    private val viewModel: ReaderController
) : OnNavigationIntentEventListener {

    override fun onNavigationIntent(navigationIntentEvent: NavigationIntentEngineEventData) {
        when (navigationIntentEvent.internalNavigation) {
            false -> viewModel.liveDataBridge.pendingLocator.setValue(navigationIntentEvent.locator.a)
            true -> {
                viewModel.onReadingPositionChanged(navigationIntentEvent.locator)
                viewModel.goToLocator(navigationIntentEvent.locator)
            }
        }
    }
}
