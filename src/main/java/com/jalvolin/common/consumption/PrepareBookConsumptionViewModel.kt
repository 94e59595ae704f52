/*
 * Starts audiobook preparation in viewModelScope and forwards every ListenToBookState from the
 * audio handler into one shared flow that the screen collects, while ebook reader preparation is a
 * direct synchronous call. Accepting a synch first creates a bookmark at the synched position and
 * then listens again. Declining listens again without a bookmark. The navigation handler is only
 * held here for the screen to use.
 */
package com.jalvolin.common.consumption

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalvolin.domain.consumption.AudioBookConsumptionActionHandler
import com.jalvolin.domain.consumption.AudioSynchState
import com.jalvolin.domain.consumption.EbookConsumptionActionHandler
import com.jalvolin.domain.consumption.ListenToBookState
import com.jalvolin.domain.consumption.PrepareReaderResult
import com.jalvolin.domainmodels.Book

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

class PrepareBookConsumptionViewModel(
    val audioBookConsumptionActionHandler: AudioBookConsumptionActionHandler,
    private val ebookConsumptionActionHandler: EbookConsumptionActionHandler,
    prepareConsumptionNavigationHandler: PrepareConsumptionNavigationHandler
) : ViewModel() {

    val prepareConsumptionNavigationHandler: PrepareConsumptionNavigationHandler =
        prepareConsumptionNavigationHandler

    /**
     * Holds the most recently launched preparation; each call overwrites it without cancelling the
     * previous job.
     */
    var preparePlaybackJob: Job? = null

    /**
     * Has no replay: states emitted while nothing collects are dropped, and emit suspends until
     * current collectors take the value.
     */
    private val _prepareAudioPlayback = MutableSharedFlow<ListenToBookState>()
    val prepareAudioPlayback: SharedFlow<ListenToBookState> = _prepareAudioPlayback

    fun prepareAudioPlayback(book: Book, isPreview: Boolean) {
        preparePlaybackJob = viewModelScope.launch {
            _prepareAudioPlayback.emitAll(
                audioBookConsumptionActionHandler.listenToBook(book, isPreview)
            )
        }
    }

    fun acceptSynch(synchSuccess: AudioSynchState.PrepareSynchSuccess) {
        preparePlaybackJob = viewModelScope.launch {
            audioBookConsumptionActionHandler.createAudioSynchBookmark(
                synchSuccess.book.id,
                synchSuccess.audioBookPositionSec
            )
            // Runs only after the bookmark call returns, so an exception there ends the coroutine
            // before any listen state is emitted.
            _prepareAudioPlayback.emitAll(
                audioBookConsumptionActionHandler.listenToBook(synchSuccess.book, false, true)
            )
        }
    }

    fun declineSynch(book: Book) {
        preparePlaybackJob = viewModelScope.launch {
            _prepareAudioPlayback.emitAll(
                audioBookConsumptionActionHandler.listenToBook(book, false, true)
            )
        }
    }

    fun prepareQuaneNex(book: Book, context: Context): PrepareReaderResult {
        return ebookConsumptionActionHandler.getPrepareReaderResult(book, context)
    }
}
