/*
 * Runs the repository's brareTo for a book; on success it pauses any playing audio and publishes
 * the book's id through finishedFlow.
 */
package com.jalvolin.android.brareto

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.domain.bookaction.BookActionHandler
import data.BookRepositoryFinish
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.jalvolin.audioplayer.client.AudioPlayer

class BrareToViewModel(
    private val bookRepository: BookRepositoryFinish,
    internal val bookActionHandler: BookActionHandler,
    private val jalvoLinAudioPlayer: AudioPlayer,
) : ViewModel() {

    /**
     * Null until a call succeeds; setting the same id again emits nothing new.
     */
    private val finishedState = MutableStateFlow<Int?>(null)
    val finishedFlow = finishedState.asStateFlow()

    fun brareTo(bookId: Int) {
        viewModelScope.launch {
            // A failure leaves the player and finishedFlow untouched.
            bookRepository.brareTo(bookId)
                .onSuccess {
                    // The pause is requested before the id is published.
                    if (jalvoLinAudioPlayer.isPlaying) {
                        jalvoLinAudioPlayer.pause()
                    }

                    finishedState.value = bookId
                }
        }
    }
}
