/*
 * Handles clicks on the reader fragment's controls. A single listener class serves every button,
 * and the action code fixed at construction picks the behaviour. Codes 0 and 1 step backward and
 * forward through the view model's ReaderSession history. Code 2 logs an analytics event and
 * toggles media playback, and 3 saves the position and closes the activity. Code 4 opens the
 * user-bookmarks sheet at the current position, and 5 and 6 open the table-of-contents and
 * settings dialogs. Any other code launches a book load in the fragment's lifecycle scope.
 */
package quanenex

import analytics.AnalyticsEvent
import analytics.AnalyticsScreen
import analytics.BannerWidthCallback
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import audioroute.AudioOutputMapper
import app.bookmarks2.EbookPosition
import com.jalvolin.android.quanenex.settings.EbookColorScheme
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import com.jalvolin.android.quanenex.ui.QuaneNexSettingsDialog
import com.jalvolin.android.quanenex.ui.QuaneNexTableOfContentDialog
import com.jalvolin.user_bookmarks.ui.UserBookmarksBottomSheetFragment
import common.UiHelpers
import kotlinx.coroutines.launch
import launchers.LifecycleRepeater
import logging.Logger
import org.joda.time.DateTime
import state.ReaderLocation
import app.playback.bookflow.TrackingEvents

/**
 * Any action value outside 0 to 6 falls through to the loading branch.
 */
class ReaderClickListener(
    val fragment: QuaneNexFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Moves back only when there is both a current location and a back entry. The current
            // location goes onto the forward stack so that action 1 can return to it. For example,
            // back [A, B] with current C becomes back [A], forward [C] and current B, and the view
            // then navigates to B.
            0 -> {
                val session = fragment.viewModel.readerSession
                var target: ReaderLocation? = null
                val current = session.current
                if (current != null) {
                    val previous = session.backStack.removeLastOrNull()
                    if (previous != null) {
                        session.forwardStack.add(current)
                        session.current = previous
                        // Listeners are notified only after both stacks and current are updated,
                        // so they see the final state.
                        session.onChanged.invoke(session)
                        target = previous
                    }
                }
                // With empty history nothing is navigated and the click has no effect.
                if (target != null) {
                    fragment.navigateTo(target)
                }
            }
            // Mirror of action 0: pops the forward stack and pushes the current location onto the
            // back stack.
            1 -> {
                val session = fragment.viewModel.readerSession
                var target: ReaderLocation? = null
                val current = session.current
                if (current != null) {
                    val next = session.forwardStack.removeLastOrNull()
                    if (next != null) {
                        session.backStack.add(current)
                        session.current = next
                        session.onChanged.invoke(session)
                        target = next
                    }
                }
                if (target != null) {
                    fragment.navigateTo(target)
                }
            }
            2 -> {
                val bookId = fragment.bookId
                val overlayState = fragment.viewModel.combinedUiState.value
                val event: AnalyticsEvent
                // A null overlay state counts as not playing, so the play event is built in that
                // case.
                if (overlayState?.isPlayingMedia == true) {
                    val screen = AnalyticsScreen.FullscreenAudioPlayer
                    val properties = LinkedHashMap<String, Any?>()
                    properties["context"] = "epub_media_overlay"
                    properties["book_id"] = bookId
                    event = TrackingEvents.buildEvent(1, properties, "schema_version", "pause", properties)
                } else {
                    val context = BannerWidthCallback.FullscreenAudioPlayer
                    // The detected audio route is mapped to an output, and that output's device
                    // category is recorded with the event.
                    val audioOutput = AudioOutputMapper.toAudioOutput(fragment.audioUtils.detectRoute())
                    val properties: MutableMap<String, Any?> = LinkedHashMap()
                    properties["context"] = "epub_media_overlay"
                    properties["book_id"] = bookId
                    properties["audio_output"] = audioOutput.deviceCategory
                    properties["schema_version"] = 2
                    event = AnalyticsEvent("play", properties)
                }
                // The event is sent before playback is toggled.
                fragment.tracker.bind(event)
                val controller = fragment.readerController
                // When there is no controller or no media player, only the analytics event is
                // sent.
                if (controller != null) {
                    val mediaPlayer = controller.mediaPlayer
                    if (mediaPlayer != null) {
                        if (mediaPlayer.paused) {
                            mediaPlayer.play()
                        } else {
                            mediaPlayer.pause()
                        }
                    }
                }
            }
            3 -> {
                // The position is saved before the activity is asked to finish.
                fragment.persistPosition()
                fragment.requireActivity().finish()
            }
            // Needs a controller, a last fragment in the reading position and a current page
            // selection. A missing selection logs "No start progress"; a missing controller or
            // fragment logs "No ebook position".
            4 -> {
                val controller = fragment.readerController
                if (controller != null) {
                    val readingPosition = controller.readerView().readingPosition
                    val fragmentId = readingPosition?.fragments?.lastOrNull()
                    if (fragmentId != null) {
                        val pageInfo = fragment.viewModel.selectionLive.value
                        if (pageInfo != null) {
                            val totalPages = pageInfo.totalPages
                            // Progress is the fraction of the book before the visible start page.
                            // For example, start page 30 of 120 gives 0.25. A total of zero or
                            // less gives 0.0 rather than an infinite or NaN ratio.
                            val progress = if (totalPages <= 0) 0.0 else pageInfo.visibleStartPage.toDouble() / totalPages
                            val useDarkTheme = fragment.ebookStyleStorage.getReaderStyle().colorScheme == EbookColorScheme.Dark
                            val isbn = fragment.ebookIsbn
                            val currentTimeMillis = System.currentTimeMillis()
                            // Wrapping in DateTime and reading millis yields the same epoch
                            // milliseconds.
                            val millis = DateTime(currentTimeMillis).millis
                            val ebookPosition = EbookPosition(isbn, fragmentId, progress, millis)
                            val bookmarksSheet = UserBookmarksBottomSheetFragment()
                            // The sheet receives the position and whether the current reader
                            // colour scheme is Dark.
                            bookmarksSheet.arguments = bundleOf(
                                "ebookPosition" to ebookPosition,
                                "useDarkTheme" to useDarkTheme
                            )
                            UiHelpers.showDialogOnce(bookmarksSheet, fragment.childFragmentManager, "UserBookmarksDialog")
                            val properties = LinkedHashMap<String, Any?>()
                            fragment.tracker.bind(
                                TrackingEvents.buildEvent(1, properties, "schema_version", "open_bookmarks", properties)
                            )
                            // Returning here skips the error logging at the end of this branch.
                            return
                        }
                        Logger.error(Exception("No start progress "), "No startProgress when trying to add user bookmark")
                        return
                    }
                }
                // Reached when there is no controller or the reading position has no last
                // fragment.
                Logger.error(Exception("No ebook position"), "No ebook position when trying to add user bookmark")
            }
            5 -> {
                UiHelpers.showDialogOnce(QuaneNexTableOfContentDialog(), fragment.childFragmentManager, "toc_dialog")
            }
            6 -> {
                if (fragment.viewModel.settingsEnabled) {
                    UiHelpers.showDialogOnce(
                        QuaneNexSettingsDialog(),
                        fragment.childFragmentManager,
                        "QuaneNexSettingsDialog"
                    )
                } else {
                    // The message comes from a string resource referenced by its numeric id.
                    Toast.makeText(fragment.context, 2131952643, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // The loader runs inside a LifecycleRepeater launched in the fragment's
                // lifecycleScope, so the work is cancelled when the fragment's lifecycle is
                // destroyed.
                val loader = ReaderBookLoader(fragment, null)
                fragment.lifecycleScope.launch(block = LifecycleRepeater(fragment, loader, null))
            }
        }
    }
}
