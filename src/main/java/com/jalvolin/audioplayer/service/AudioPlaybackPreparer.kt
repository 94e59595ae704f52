/*
 * Answers media session prepare requests for the audio player service. Requests with no argument,
 * by media id or by search look up a book through the book provider on a background coroutine.
 * They pass the outcome to PlaybackPreparerCallback, as a PlaybackResult or through onPlay, and
 * never touch the player themselves. Requests by Uri build a media source and load it straight
 * into the ExoPlayer. Every prepare call first clears the session's custom error message, and the
 * no-argument and search paths stop early with NotLoggedInError when the user is not logged in.
 */
package com.jalvolin.audioplayer.service

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver

import com.jalvolin.audioplayer.browse.AudioPlayerServiceBookProvider
import com.jalvolin.domain.repository.AuthRepository
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import timber.log.Timber

class AudioPlaybackPreparer(
    private val player: ExoPlayer,
    private val dataSourceFactory: DefaultDataSourceFactory,
    private val mediaSessionConnector: MediaSessionConnector,
    private val playbackPreparerCallback: PlaybackPreparerCallback,
    private val authRepository: AuthRepository,
    private val audioPlayerServiceBookProvider: AudioPlayerServiceBookProvider
) :
    MediaSessionConnector.PlaybackPreparer, CoroutineScope {
    /**
     * Each read of this property builds a new SupervisorJob on the IO dispatcher, so every launch
     * below runs off the calling thread under its own parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    /**
     * Returns the connector's ACTIONS constant, so the session advertises the prepare actions that
     * constant holds.
     */
    override fun getSupportedPrepareActions() = MediaSessionConnector.PlaybackPreparer.ACTIONS

    /**
     * See [MediaSessionCompat.Callback.onCommand].
     *
     * @param player The player connected to the media session.
     * @param command The command name.
     */
    override fun onCommand(
        player: Player,
        command: String,
        extras: Bundle?,
        cb: ResultReceiver?
    ): Boolean {
        Timber.d("onCommand $command")
        // Returning false tells the connector the command was not handled; every command is only
        // logged.
        return false
    }

    /**
     * See [MediaSessionCompat.Callback.onPrepare].
     *
     * @param playWhenReady Whether playback should be started when ready.
     */
    override fun onPrepare(playWhenReady: Boolean) {
        Timber.d("onPrepare, playWhenReady $playWhenReady")
        // Clears any error left on the session by an earlier attempt before this request is worked
        // on.
        mediaSessionConnector.setCustomErrorMessage(null)
        // The login check runs before the coroutine starts, so NotLoggedInError is reported on the
        // calling thread and no lookup is made.
        if (!authRepository.isLoggedIn()) {
            playbackPreparerCallback.handlePlaybackResult(
                PlaybackResult.NotLoggedInError
            )
            return
        }
        launch {
            val book = audioPlayerServiceBookProvider.fetchBookForContinuePlaying()
            if (book != null) {
                // When a book is found but playWhenReady is false, nothing is reported, so a
                // prepare-only request leaves the player untouched.
                if (playWhenReady) {
                    playbackPreparerCallback.handlePlaybackResult(
                        PlaybackResult.StartPlayback(
                            book
                        )
                    )
                }
            } else {
                playbackPreparerCallback.handlePlaybackResult(
                    PlaybackResult.NoBooksSavedError
                )
            }
        }
    }

    /**
     * See [MediaSessionCompat.Callback.onPrepareFromMediaId].
     *
     * @param extras A [Bundle] of extras passed by the media controller
     * @param mediaId The media id of the media item to be prepared.
     * @param playWhenReady Whether playback should be started when ready.
     */
    override fun onPrepareFromMediaId(
        mediaId: String,
        playWhenReady: Boolean,
        extras: Bundle?
    ) {
        Timber.d("onPrepareFromMediaId $mediaId $playWhenReady $extras")
        mediaSessionConnector.setCustomErrorMessage(null)

        launch {
            // A non-numeric mediaId becomes null, and find then looks for a book whose id equals
            // null; if none does, InvalidMediaId is reported.
            val id = mediaId.toIntOrNull()
            val bookList = audioPlayerServiceBookProvider.fetchMyAudioBooks()
            val book = bookList.find { it.id == id }
            // onPlay returns Unit, so the elvis branch runs only when no book matched.
            book?.let {
                playbackPreparerCallback.onPlay(book)
            } ?: playbackPreparerCallback.handlePlaybackResult(
                PlaybackResult.InvalidMediaId
            )
        }
    }

    /**
     * See [MediaSessionCompat.Callback.onPrepareFromSearch].
     *
     * @param query The search query to resolve.
     * @param playWhenReady Whether playback should be started when ready.
     */
    override fun onPrepareFromSearch(
        query: String,
        playWhenReady: Boolean,
        extras: Bundle?
    ) {
        Timber.d("onPrepareFromSearch, query:$query playWhenReady:$playWhenReady")
        mediaSessionConnector.setCustomErrorMessage(null)
        if (!authRepository.isLoggedIn()) {
            playbackPreparerCallback.handlePlaybackResult(
                PlaybackResult.NotLoggedInError
            )
            return
        }
        launch {
            val bookList = audioPlayerServiceBookProvider.fetchMyAudioBooks()
            // Takes the first title containing the query, ignoring case, else the first saved
            // book; for example "dune" matches "Dune Messiah", and an empty book list leads to
            // NoBooksSavedError.
            val book = bookList.find { it.title.contains(query, ignoreCase = true) }
                ?: bookList.firstOrNull()
            book?.let {
                playbackPreparerCallback.handlePlaybackResult(
                    PlaybackResult.StartPlayback(book)
                )
            } ?: playbackPreparerCallback.handlePlaybackResult(
                PlaybackResult.NoBooksSavedError
            )
        }
    }

    /**
     * See [MediaSessionCompat.Callback.onPrepareFromUri].
     *
     * @param uri The [Uri] of the media item to be prepared.
     * @param playWhenReady Whether playback should be started when ready.
     * @param extras A [Bundle] of extras passed by the media controller
     */
    override fun onPrepareFromUri(
        uri: Uri,
        playWhenReady: Boolean,
        extras: Bundle?
    ) {
        Timber.d("onPrepareFromUri - playWhenReady: $playWhenReady, uri: $uri scheme: ${uri.scheme}")
        mediaSessionConnector.setCustomErrorMessage(null)
        // Any https Uri is treated as an HLS stream with the M3U8 MIME type set explicitly; every
        // other scheme goes to a progressive source.
        val mediaSource = if (uri.scheme == "https") {
            val mediaItem = MediaItem.Builder()
                .setUri(uri)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .build()

            HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem)
        } else {
            ProgressiveMediaSource.Factory(
                // Downloaded files are stored encrypted and are decrypted while reading
                if (uri.toString().contains(("/downloads/"))) {
                    EncryptedDataSourceFactory()
                } else {
                    dataSourceFactory
                }
            ).createMediaSource(
                MediaItem.Builder().setUri(uri).build()
            )
        }

        // Missing extras or a missing key both give 0.
        val startingPosition: Long = extras?.getLong("player.starting.position", 0) ?: 0
        Timber.d("onPrepareFromUri - startingPosition: $startingPosition")

        // The source is set and prepared before playWhenReady is applied, so playback starts only
        // once the new source is loaded.
        player.setMediaSource(mediaSource)
        player.prepare()
        player.playWhenReady = playWhenReady
        // Zero means start from the beginning, so no seek is made; a value of 90000 seeks to 90
        // seconds in, as seekTo takes milliseconds.
        if (startingPosition != 0L) {
            player.seekTo(startingPosition)
        }
    }
}
