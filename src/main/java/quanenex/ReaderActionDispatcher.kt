/*
 * Runs one of several no-argument UI actions picked by kind, casting receiver to the type that
 * kind expects; a wrong receiver type throws a ClassCastException. Kind 0 restarts progress
 * reporting and saves the reading position, kind 1 restores a bookmark once, kind 2 refreshes the
 * home screen, and kinds 5 and above set the PositionMapper state.
 */
package quanenex

import androidx.lifecycle.viewModelScope
import app.reader.state.Position
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import com.jalvolin.android.homefragment.MyHomeFragment
import kotlinx.coroutines.launch
import position.PositionMapper
import timber.log.Timber

class ReaderActionDispatcher(val kind: Int, val receiver: Any?) : Function0<Unit> {
    override fun invoke() {
        when(kind) {
            0 -> {
                val fragment = this.receiver as QuaneNexFragment
                try {
                    val progress = fragment.readingProgress()
                    val viewModel = fragment.viewModel
                    // Kind 1 makes this observer post the stop reason as a ConsumableEvent.
                    val onStopped = ProgressObserver(viewModel, 1)
                    val reporter = viewModel.progressReporter
                    // Replace any running progress report with a new one.
                    reporter.job?.cancel()
                    // The new job is stored on the reporter so the next call can cancel it.
                    reporter.job = reporter.launch { reporter.report(progress, onStopped) }
                } catch (e: Exception) {
                    // The first failure is not logged, only repeated ones.
                    if (fragment.hasProgressFailed) {
                        Timber.e(e, "Error when creating progress in QuaneNex")
                    }
                    fragment.hasProgressFailed = true
                }

                // This runs even when the progress report failed. The position is saved only when
                // the controller, its locator and the percent are all non-null; otherwise the
                // previous position stays.
                val controller = fragment.readerController
                if (controller != null) {
                    val locator = controller.readerView.readingPosition
                    if (locator != null) {
                        val percent = fragment.readingPercent()
                        if (percent != null) {
                            val position = Position(locator, percent)
                            fragment.viewModel.session.position = position
                        }
                    }
                }
            }
            1 -> {
                val fragment = this.receiver as QuaneNexFragment
                // The flag is cleared before launching, so later calls do not start a second jump
                // to the bookmark.
                if (fragment.restoreBookmarkPending) {
                    fragment.restoreBookmarkPending = false
                    val viewModel = fragment.viewModel
                    val bookId = fragment.bookId
                    val onLoaded = ReaderCallback(fragment, 13)
                    viewModel.viewModelScope.launch { viewModel.goToBookmark(bookId, onLoaded) }
                }
            }
            2 -> {
                val fragment = this.receiver as MyHomeFragment
                val homeViewModel = fragment.homeViewModel
                homeViewModel.viewModelScope.launch { homeViewModel.checkLoginSync() }
                // reloadContent runs right away, without waiting for the launched login check.
                fragment.reloadContent()
            }
            3 -> (receiver as g.D_2).f()
            4 -> (receiver as g.D_2).f()
            5 -> (this.receiver as PositionMapper).state.setValue(true)
            6 -> (this.receiver as PositionMapper).state.setValue(false)
            else -> (this.receiver as PositionMapper).state.setValue(false)
        }
    }
}
