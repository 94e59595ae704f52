/*
 * Holds four services and the loaded book, which LoadBookCoroutine writes and other code reads
 * through state.
 */
package app.brareto

import androidx.lifecycle.ViewModel
import com.jalvolin.audioplayer.client.AudioPlayer
import app.book.repository.BookService
import app.book.repository.ReviewPromptManager
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.jalvolin.domain.bookaction.BookActionHandler

class BrareToViewModel(
    val bookRepository: BookService,
    val bookActionHandler: BookActionHandler,
    val jalvoLinAudioPlayer: AudioPlayer,
    val googlePlayReviewPromptRepository: ReviewPromptManager,
) : ViewModel() {

    /**
     * Null until a fetch succeeds; it is public and writable, while state exposes the same value
     * read-only.
     */
    val _state: MutableStateFlow<Book?> = MutableStateFlow(null)
    val state = _state.asStateFlow()

}
