/*
 * Watches the download record for an audio asset's ISBN and reacts to each change in its status.
 * When a download completes, the player's current asset is rebuilt to point at the downloaded file
 * at the current position, then either reloaded at once or stored as pending and loaded in the
 * background, depending on playback state. On DownloadFinished, playback is stopped and the player
 * muted. The function suspends while collecting, so it occupies the coroutine that calls it.
 */
package app.audioplayer

import app.audio.AudioAsset
import app.audio.download.DownloadCompleted
import app.audio.download.DownloadFinished
import app.audio.download.DownloadFlowCollector
import timber.log.Timber
import com.jalvolin.domainmodels.audioplayer.isIdleOrPaused
import com.jalvolin.domainmodels.audioplayer.isPlayingOrBuffering
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** Responds to download changes of the given [audioAsset] */
suspend fun AudioPlayerController.observeAudioAsset(
    audioAsset: AudioAsset,
) {
    val downloadRepository = downloadHandler.downloadRepository
    // Only status changes pass: repeated rows with the same status are dropped, and null rows are
    // skipped. Conflate keeps just the newest status if the collector falls behind.
    val downloadStatus = downloadRepository.downloadDao.observeDownload(audioAsset.isbn)
        .distinctUntilChangedBy { it?.status }
        .filterNotNull()
        .conflate()
        .map { it.status }
    // The collector also receives the asset's isDownloaded flag. collectLatest cancels any
    // handling still running when a newer event arrives, so only the latest status is acted on.
    DownloadFlowCollector(downloadStatus, audioAsset.isDownloaded).collectLatest {
        when (it) {
            is DownloadCompleted -> {
                val fileName: String = it.fileName
                Timber.i("handleAssetDownloaded, playbackUri: $fileName")

                // The rebuild is based on the player's current asset, not on audioAsset, so
                // nothing happens when no asset is loaded.
                val currentAsset: AudioAsset? = mutableAssetState.value

                if (currentAsset != null) {
                    // Falls back to 0 ms when no position has been reported yet.
                    val position = positionState.value?.currentPositionMs ?: 0L

                    // A copy of the current asset that plays the downloaded file, is marked as
                    // downloaded, and resumes from the current position, for example 90000 ms into
                    // the book.
                    val newAudioAsset = AudioAsset(
                        isbn = currentAsset.isbn,
                        playbackUri = fileName,
                        startingPosition = position,
                        audioChapters = currentAsset.audioChapters,
                        metadata = currentAsset.metadata,
                        isDownloaded = true,
                        isListenPreview = currentAsset.isListenPreview,
                        bookId = currentAsset.bookId,
                        duration = currentAsset.duration
                    )

                    when {
                        // While playing or buffering, the track is swapped at once so that
                        // playback continues from the local file.
                        isPlayingOrBuffering(playbackState) -> {
                            Timber.d("player isPlayingOrBuffering, prepare playback for download")
                            loadTrack(
                                audioAsset = newAudioAsset,
                                position = positionState.value?.currentPositionMs ?: 0L
                            )
                        }

                        isIdleOrPaused(playbackState) -> {
                            Timber.d("player is idleOrPaused, set assetWasDownloadedWhenPaused to true")

                            // When idle or paused, the new asset is stored in pendingAsset and its
                            // load is started in a separate coroutine instead of being awaited
                            // here.
                            pendingAsset = newAudioAsset
                            launchAssetLoad(newAudioAsset)
                        }

                        else -> {
                            // In any other state the completed download is only logged.
                            Timber.d("player in not active state: $playbackState")
                        }
                    }
                }
            }
            DownloadFinished.INSTANCE -> {
                Timber.i(
                    "handleAssetDownloadRemoved: isPlayingOrBuffering = ${isPlayingOrBuffering(playbackState)}"
                )

                // stop() runs in its own coroutine, so muting is applied without waiting for it to
                // finish.
                launch { stop() }
                setMuted(isMuted = true)
            }
        }
    }
}
