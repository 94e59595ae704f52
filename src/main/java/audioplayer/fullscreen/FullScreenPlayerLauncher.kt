/*
 * Opens the full-screen player for a book. It first clears the shared seek state if a different
 * book is loaded in the local player. It then starts FullScreenPlayerActivity, passing the book
 * and three flags as intent extras. The extra keys are string literals, so the receiving activity
 * must read the same keys.
 */
package audioplayer.fullscreen

import android.content.Context
import android.content.Intent
import app.audioplayer.AudioPlayer
import app.player3.SeekController
import com.jalvolin.audioplayer.ui.fullscreen.FullScreenPlayerActivity
import com.jalvolin.domainmodels.Book

class FullScreenPlayerLauncher(
    private val viewModelHolder: AudioPlayer,
    private val playbackController: SeekController,
) {

    fun launch(
        context: Context,
        book: Book,
        sampleListening: Boolean,
        autoAcceptSynch: Boolean,
        autoAcceptSynchShowErrors: Boolean,
    ) {

        // This runs before the activity is started, so a seek position from another book is
        // already cleared when the activity opens.
        startPlayFromBegining(book, viewModelHolder)

        val intent = Intent(context, FullScreenPlayerActivity::class.java).apply {
            // The parceled copy has its description set to null, so the activity never gets the
            // description through this extra.
            putExtra("fullscreen-player-book-extras", book.copy(description = null))
            putExtra("fullscreen-player-sample-listening", sampleListening)
            putExtra("fullscreen-player-auto-accept-synch", autoAcceptSynch)
            putExtra("fullscreen-player-auto-accept-synch-show-errors", autoAcceptSynchShowErrors)
        }
        context.startActivity(intent)
    }

    /**
     * If a different book is currently loaded, clears the seek state.
     */
    private fun startPlayFromBegining(
        book: Book,
        playerFacade: AudioPlayer,
    ) {
        with(playerFacade) {
            // If nothing is loaded, meaning a null player value or bookId, nothing is cleared. The
            // same book also keeps its seek state.
            nowPlayingAsset.localPlayer.value?.bookId?.let { currentNowPlayingBook ->
                if (currentNowPlayingBook != book.id) {
                    playbackController.seekState.value = null
                }
            }
        }
    }
}
