/*
 * Three-argument callback serving two unrelated actions chosen by classId. With 0, the arguments
 * are a Book, its position and badge tracking data, and the position becomes a SeriesTab label for
 * ContextMenuViewModel.handleBookAction. With any other value, they are a sleep timer type,
 * duration and SkipBackSource; the fragment starts the timer, updates its seek handler and closes.
 */
package app.bookdetails3

import app.contextmenu.ContextMenuViewModel
import app.sleeptimer2.SleepTimerType
import app.analytics.SeriesTab
import app.analytics.SkipBackSource
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.SleepTimerBottomSheetFragment
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

class TrackingClickHandler(
    val receiver: Any,
    val classId: Int,
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(p0: Any?, p1: Any?, p2: Any?) {
        when (classId) {
            0 -> {
                // Each cast throws ClassCastException unless callers pass these types in this
                // order.
                val book = p0 as Book
                val position = p1 as Int
                val badgeTrackingData = p2 as BadgeTrackingData
                val label = SeriesTab(position).toLabel()
                ContextMenuViewModel.handleBookAction(receiver as ContextMenuViewModel, book, label, badgeTrackingData)
            }
            else -> {
                val type = p0 as SleepTimerType
                val duration = p1 as Long
                val inputMethod = p2 as SkipBackSource
                val fragment = receiver as SleepTimerBottomSheetFragment
                fragment.sleepTimerViewModel.startSleepTimer(type, duration, inputMethod, false)
                fragment.skipBackViewModel.playerSeekHandler.update()
                fragment.onCloseRequested()
            }
        }
    }
}
