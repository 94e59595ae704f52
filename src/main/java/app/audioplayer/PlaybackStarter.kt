/*
 * Starts playback of an audio asset through the media controller. It waits for the controller
 * future, then compares the asset with the current asset state. If the asset or its downloaded
 * flag differs, the outgoing position is reported and the state is replaced. For non-previews,
 * progress reporting is reset. A new media item is then set, prepared and played from the asset's
 * starting position. Otherwise the item that is already loaded simply resumes.
 */
package app.audioplayer

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.audio.AudioAsset
import timber.log.Timber
import kotlinx.coroutines.guava.asDeferred
import kotlinx.coroutines.launch
import org.joda.time.DateTime

internal suspend fun AudioPlayerController.startPlayback(audioAsset: AudioAsset) {
    // Suspends until the controller future completes; the !! throws a NullPointerException if
    // mediaControllerFuture is null.
    val controller = mediaControllerFuture!!.asDeferred().await()

    val isDifferentAudioAsset: Boolean = assetState.value.let {
        it == null || audioAsset != it
    }

    // Checked separately so that a change in isDownloaded alone is enough to force a reload.
    val isOfflineChanged: Boolean = assetState.value.let {
        it == null || audioAsset.isDownloaded != it.isDownloaded
    }

    if (isDifferentAudioAsset || isOfflineChanged) {
        with(progressReporter) {
            // Reports the outgoing asset's position, including when paused, before the asset state
            // is replaced.
            throttler.reportPosition(shouldReportPausedPosition = true)
        }

        mutableAssetState.value = audioAsset

        if (!audioAsset.isListenPreview) {
            // Any earlier retry job is cancelled before a new one is launched, so the previous job
            // no longer runs alongside the new one.
            stopJob?.cancel()
            stopJob = launch { retryPlayback() }
            with(progressReporter) {
                Timber.d("Preparing book for consumption, audioAsset: $audioAsset")
                this.currentAudioAsset = audioAsset
                this.reportIntervalMillis = audioAsset.startingPosition
                with(throttler) {
                    // A consumption start that is still set here is logged as a warning, but
                    // preparation continues.
                    if (consumptionStart != null) {
                        Timber.w(IllegalStateException("playerLoaded called with active consumptionStart"))
                    }
                    this.consumptionWatchdog = watchdog
                    this.state = 2
                }
                this.sessionStartTime = DateTime.now()
            }
        }

        val assetToPlay: AudioAsset? = assetState.value
        // If the state holds no asset, nothing is played: a stopped-with-error reason carrying the
        // error string is emitted and the player is muted.
        if (assetToPlay == null) {
            val errorMessage = context.getString(R.string.error_playing_file)
            emitStoppedReason(StoppedPlaybackError(errorMessage, 0L, null))
            setMuted(isMuted = true)
            Timber.e(IllegalStateException("assetToPlay is null when trying to start playback"))
        } else {
            // Uses the mediaController property rather than the awaited controller; if the
            // property is null, no item is set and nothing plays.
            mediaController?.apply {
                setPlaybackSpeed(playbackSpeed.speed)
                // The item carries the book id as its media id, the playback URI with an HLS mime
                // type, and the title, author and optional cover art. Playback begins at
                // startingPosition.
                setMediaItem(
                    MediaItem.Builder()
                        .setMediaId(assetToPlay.bookId.toString())
                        .setUri(Uri.parse(assetToPlay.playbackUri))
                        .setMimeType("application/x-mpegURL")
                        .setMediaMetadata(
                            MediaMetadata.Builder()
                                .setTitle(assetToPlay.metadata.title)
                                .setArtist(assetToPlay.metadata.author)
                                .setIsBrowsable(false)
                                .setIsPlayable(true)
                                .setMediaType(15)
                                .apply {
                                    assetToPlay.metadata.coverUrl?.let { setArtworkUri(Uri.parse(it)) }
                                }
                                .build()
                        )
                        .build(),
                    assetToPlay.startingPosition
                )
                prepare()
                play()
            }
        }
    } else {
        // Same asset with the same download state: the loaded item just resumes.
        controller.play()
    }
}
