/*
 * Records each non-null visible range as the controller's pending locator. It asks the position
 * timeline for that range when a timeline exists, then runs pauseMediaAtEnd. Page changes are
 * ignored.
 */
package app.reader

import com.telnetro.readingsystem.listener.OnVisibleContentChangedListener

internal class VisibleContentListener(
    private val viewModel: ReaderController
) : OnVisibleContentChangedListener {

    override fun onVisibleRangeChanged(visibleRange: wc.a_2?) {
        if (visibleRange != null) {
            viewModel.pendingLocator = visibleRange
            viewModel.positionTimeline?.apply {
                fetchTimelineRange(visibleRange, TimelineCallback(viewModel, 0), TimelineCallback(viewModel, 1))
            }
            ReaderController.pauseMediaAtEnd(viewModel)
        }
    }

    override fun onVisiblePagesChanged(visiblePages: List<e?>) {
        // Not needed, but leaving as empty as this function is needed
    }
}
