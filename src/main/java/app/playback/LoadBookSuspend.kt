/*
 * Waits for the first currentBook value and passes it to promptBrareTo only when it is non-null.
 */
package app.playback

import com.jalvolin.audioplayer.ui.fullscreen.FullScreenPlayerActivity
import kotlinx.coroutines.flow.first

suspend fun FullScreenPlayerActivity.loadBook() {
    val book = playerViewModel.currentBook.first()
    if (book != null) {
        promptBrareTo(book)
    }
}
