package com.jalvolin.audioplayer.service

import android.support.v4.media.session.PlaybackStateCompat
import com.jalvolin.android.R
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Starts a book that a car or voice request asked for the same way the app starts it, and shows
 * the session error when there is nothing to play.
 */
class MediaCallback(private val service: AudioBookService) : PlaybackPreparerCallback {
    override fun handlePlaybackResult(result: PlaybackResult) {
        Timber.d("handlePlaybackResult $result")
        val errorCode = when (result) {
            is PlaybackResult.StartPlayback -> return onPlay(result.book)
            PlaybackResult.NotLoggedInError -> PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED
            PlaybackResult.NoBooksSavedError -> PlaybackStateCompat.ERROR_CODE_END_OF_QUEUE
            PlaybackResult.InvalidMediaId -> PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR
        }
        // The preparer reports from a background thread; the session's player is used on the main thread.
        service.launch(Dispatchers.Main) {
            service.mediaSessionConnector.setCustomErrorMessage(
                service.getString(R.string.error_general_message_short),
                errorCode,
            )
        }
    }

    override fun onPlay(book: Book) {
        // On the main thread, as the app starts a book: the player and its session are used there.
        service.launch(Dispatchers.Main) {
            service.audioBookConsumptionHandler.listenToBook(book).collect()
        }
    }
}
