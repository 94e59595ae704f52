/*
 * Records a dismiss_finish_book_prompt tracking event for the book the full-screen player gets
 * from playerFlowRequest, tagged with its id and the fullscreen_audio_player context.
 */
package app.finish

import com.jalvolin.domainmodels.Book
import dh.u
import app.playback.PlayerViewModel
import com.jalvolin.audioplayer.ui.fullscreen.header.PlayerHeaderViewModel
import app.playback.bookflow.TrackingEvents

class DismissBrareToPromptEffect(
    private val fullScreenPlayerViewModel: PlayerViewModel,
    private val playerHeaderViewModel: PlayerHeaderViewModel
) {
    suspend operator fun invoke() {
        val book: Book? = fullScreenPlayerViewModel.playerFlowRequest.u()
        // When no book comes back, nothing is tracked and the effect simply returns.
        book?.let {
            // linkedMapOf keeps insertion order, so book_id always comes before context; the same
            // map is passed to build twice.
            val properties = linkedMapOf<String, Any>(
                "book_id" to it.id,
                "context" to "fullscreen_audio_player"
            )
            playerHeaderViewModel.tracker.track(
                TrackingEvents.build(
                    1,
                    properties,
                    "schema_version",
                    "dismiss_finish_book_prompt",
                    properties
                )
            )
        }
    }
}
