/*
 * Asks the reader view to bring its reading position into focus, jumping without animated
 * scrolling, highlighting the region, and not ensuring the view is attached first.
 */
package app.reader

import com.telnetro.readingsystem.base.FocusOnReadingPositionOptions

internal object FocusReadingPositionTask {

    suspend fun focusReadingPosition(viewModel: ReaderController) {
        viewModel.readerView.focusOnReadingPosition(
            options = FocusOnReadingPositionOptions(
                ensureReaderViewIsAttached = false,
                useAnimatedScrolling = false,
                useHighlightRegion = true
            )
        )
    }
}
