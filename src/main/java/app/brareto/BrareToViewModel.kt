package app.brareto

import androidx.lifecycle.y0_2
import app.audioplayer.AudioPlayer
import app.book.repository.BookService
import app.book.repository.ReviewPromptManager
import com.jalvolin.domainmodels.Book
import dh.g0_2
import download.BookActionHandler

class BrareToViewModel(
    val bookRepository: BookService,
    val bookActionHandler: BookActionHandler,
    val jalvoLinAudioPlayer: AudioPlayer,
    val googlePlayReviewPromptRepository: ReviewPromptManager,
) : y0_2() {

    /**
     * Starts as null; LoadBookCoroutine replaces it only after a successful fetch.
     */
    val _state: dh.y0_2<Book?> = dh.l0_2.c(null)
    val state = g0_2(_state)

}
