/*
 * Opens the settings context menu for the player's current book. It takes the book from
 * playerFlowRequest and returns when there is none. It then casts the navigator, builds an
 * AudioBook-format ContextMenuConfig, and calls settings.open with the activity and no badge
 * tracking data.
 */
package app.finish

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import contextmenu.ContextMenuConfig
import dh.u
import m.j_2
import navigationimpl.DefaultFinishBookNavigator
import app.playback.PlayerViewModel
import audioplayer.fullscreen.BrareToNavigator

class ShowAudiobookBadgeEffect(
    private val fullScreenPlayerViewModel: PlayerViewModel,
    private val navigation: BrareToNavigator,
    private val activity: j_2
) {
    suspend operator fun invoke() {
        val book: Book = fullScreenPlayerViewModel.playerFlowRequest.u() ?: return
        // The injected navigator must be a DefaultFinishBookNavigator; any other
        // BrareToNavigator makes this cast throw ClassCastException.
        val navigator = navigation as DefaultFinishBookNavigator
        // Every argument is a fixed literal, so the menu configuration never depends on the book;
        // the format is always AudioBook.
        val config = ContextMenuConfig(
            false,
            false,
            null,
            null,
            Book.Edition.Format.AudioBook,
            false,
            true,
            null,
            false,
            true,
            false
        )
        navigator.settings.open(activity, book, config, BadgeTrackingData.NO_BADGES)
    }
}
