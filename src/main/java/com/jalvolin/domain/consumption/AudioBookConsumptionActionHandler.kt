package com.jalvolin.domain.consumption

import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.flow.Flow

/**
 * listenToBook emits the ListenToBookState steps of starting the book, synch prompt included.
 */
interface AudioBookConsumptionActionHandler {

    /**
     * Starts listening to the given book.
     */
    fun listenToBook(
        book: Book,
        isPreview: Boolean = false,
        ignoreSynch: Boolean = false,
        autoAcceptSynch: Boolean = false,
    ): Flow<ListenToBookState>

    /**
     * Creates an audio synch bookmark for the given book at the given position.
     */
    suspend fun createAudioSynchBookmark(bookId: Int, positionSec: Int)

    fun getPlaybackSpeed(): Float

    /**
     * The result is nullable, so callers need a fallback message.
     */
    fun getLicenseErrorMessageTranslated(licenseError: Throwable): String?
}
