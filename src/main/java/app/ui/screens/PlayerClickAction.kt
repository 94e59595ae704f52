/*
 * Handles one click from the player screen. The integer id fixed at construction picks a branch in
 * invoke, and each branch takes what it needs from the shared PlayerActionButtonsClickListener,
 * casting fields to concrete types. Ids 0 and 3 both open the sleep timer sheet, 2 and 6 both open
 * the playback speed sheet, 4 and 5 both call sync, and 7 and 13 both run onHeaderClick. Other
 * branches open the bookmarks sheet, start DownloadActivity, release or undo a seek skip, cancel
 * the sleep timer, or launch a toolbar coroutine. Three of them also track an event with schema
 * version 1.
 */
package app.ui.screens

import android.content.Intent
import androidx.compose.runtime.State
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.auth3.AuthDependencies
import app.background.ViewModelStoreHelper
import app.bookmarks2.UserBookmarksAudioPosition
import app.dispatch3.PlayerActionButtonsClickListener
import app.host.HostActivity
import app.logging.Logger
import app.playback.BookmarkState
import app.playback.PlayerViewModel
import app.playback.bookflow.TrackingEvents
import app.player3.SeekOverlayController
import app.player3.SkipPosition
import app.sleeptimer.CancelSleepTimerCoroutine
import app.sleeptimer.SleepTimerViewModel
import app.toolbar.ToolbarActionCoroutine
import app.util.UiHelpers
import audioplayer.fullscreen.BrareToNavigator
import com.jalvolin.android.downloadmanager.DownloadActivity
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.playbackspeed.PlaybackSpeedBottomSheetFragment
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.SleepTimerBottomSheetFragment
import com.jalvolin.user_bookmarks.ui.UserBookmarksBottomSheetFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import java.math.BigDecimal
import java.util.LinkedHashMap

// Runs the player screen click handler selected by id.
class PlayerClickAction(val clickListener: PlayerActionButtonsClickListener, val id: Int) : () -> Unit {

    override fun invoke() {
        // An id outside 0 to 13, including a negative one, falls to the else branch, so an
        // unexpected id launches the toolbar coroutine rather than doing nothing.
        when (this.id) {
            0 -> {
                // Each cast with as throws ClassCastException if the listener field holds some
                // other type at run time.
                val fragmentManager = (clickListener.activity as HostActivity).supportFragmentManager
                UiHelpers.showDialogOnce(SleepTimerBottomSheetFragment(), fragmentManager, "sleepTimer-v2")
            }
            1 -> {
                // The bookmark state is read once, at click time. If it is null, the branch does
                // nothing, so neither the sheet nor the open_bookmarks event appears.
                val bookmarkState = (clickListener.bookmarkState as State<*>).value as BookmarkState?
                if (bookmarkState != null) {
                    val navigator = clickListener.navigator as AuthDependencies
                    val activity = clickListener.activity as HostActivity
                    // The last argument is the current wall-clock time in epoch milliseconds,
                    // taken from System.currentTimeMillis through a DateTime.
                    val audioPosition = UserBookmarksAudioPosition(
                        bookmarkState.isbn,
                        bookmarkState.positionMs,
                        bookmarkState.audioLengthMs,
                        bookmarkState.playbackSpeed,
                        DateTime(System.currentTimeMillis()).millis
                    )
                    val bottomSheet = UserBookmarksBottomSheetFragment()
                    // The position reaches the sheet as a fragment argument under the key
                    // audioPosition.
                    bottomSheet.arguments = bundleOf("audioPosition" to audioPosition)
                    UiHelpers.showDialogOnce(bottomSheet, activity.supportFragmentManager, "UserBookmarksDialog")
                    val map = LinkedHashMap<String, Any>()
                    // The event carries schema version 1 and the name open_bookmarks, and it is
                    // tracked only after the sheet has been requested.
                    val event = TrackingEvents.create(1, map, "schema_version", "open_bookmarks", map)
                    navigator.tracker.track(event)
                }
            }
            2 -> {
                val defaultSpeed: BigDecimal = PlaybackSpeedBottomSheetFragment.DEFAULT_SPEED
                val fragmentManager2 = (clickListener.activity as HostActivity).supportFragmentManager
                UiHelpers.showDialogOnce(PlaybackSpeedBottomSheetFragment(), fragmentManager2, "playback-speed-bottom-sheet")
            }
            3 -> {
                val fragmentManager3 = (clickListener.activity as HostActivity).supportFragmentManager
                UiHelpers.showDialogOnce(SleepTimerBottomSheetFragment(), fragmentManager3, "sleepTimer-v2")
            }
            4 -> {
                (clickListener.storeHelper as ViewModelStoreHelper).sync()
            }
            5 -> {
                (clickListener.storeHelper as ViewModelStoreHelper).sync()
            }
            6 -> {
                val defaultSpeed: BigDecimal = PlaybackSpeedBottomSheetFragment.DEFAULT_SPEED
                val fragmentManager4 = (clickListener.activity as HostActivity).supportFragmentManager
                UiHelpers.showDialogOnce(PlaybackSpeedBottomSheetFragment(), fragmentManager4, "playback-speed-bottom-sheet")
            }
            7 -> {
                (clickListener.onHeaderClick as () -> Any?).invoke()
            }
            8 -> {
                val activity = clickListener.activity as HostActivity
                activity.startActivity(Intent(activity, DownloadActivity::class.java))
            }
            9 -> {
                (clickListener.onHeaderSecondaryClick as () -> Any?).invoke()
            }
            // This branch releases the seek handler without seeking, unlike id 11, which seeks
            // back first.
            10 -> {
                (clickListener.seekOverlay as SeekOverlayController).playerSeekHandler.release()
            }
            11 -> {
                val seekOverlay = clickListener.seekOverlay as SeekOverlayController
                val seekHandler = seekOverlay.playerSeekHandler
                seekHandler.hideJob?.cancel(null)
                // With no skip position recorded, the fallback seeks to 0L, the start. A skip that
                // began at 30000 ms returns to 30000.
                val skipPosition = seekHandler.skipPosition.value as SkipPosition?
                seekHandler.seekTo(skipPosition?.positionBeforeSkip ?: 0L)
                // The release runs only after the seek. The undo_skip event is then tracked
                // through the overlay's own tracker.
                seekHandler.release()
                val map = LinkedHashMap<String, Any>()
                val event = TrackingEvents.create(1, map, "schema_version", "undo_skip", map)
                seekOverlay.tracker.track(event)
            }
            12 -> {
                val sleepTimerViewModel = clickListener.sleepTimer as SleepTimerViewModel
                Logger.tree.log("cancelSleepTimer")
                // Because launch returns at once, the cancel_sleep_timer event below may be
                // tracked before the cancel coroutine has finished. Using viewModelScope ties that
                // coroutine to the view model's lifetime.
                sleepTimerViewModel.viewModelScope.launch(block = CancelSleepTimerCoroutine(sleepTimerViewModel, null))
                val map = LinkedHashMap<String, Any>()
                val event = TrackingEvents.create(1, map, "schema_version", "cancel_sleep_timer", map)
                sleepTimerViewModel.tracker.track(event)
            }
            13 -> {
                (clickListener.onHeaderClick as () -> Any?).invoke()
            }
            else -> {
                // Here navigator must be a BrareToNavigator, while id 1 casts the same field to
                // AuthDependencies.
                val navigator = clickListener.navigator as BrareToNavigator
                val activity = clickListener.activity as HostActivity
                val playerViewModel = clickListener.playerViewModel as PlayerViewModel
                // The coroutine runs on the listener's scope rather than the view model's scope,
                // and invoke returns without waiting for it.
                val toolbarAction = ToolbarActionCoroutine(playerViewModel, navigator, activity, null)
                (clickListener.scope as CoroutineScope).launch(block = toolbarAction)
            }
        }
    }
}
