/*
 * When the cast session reports Connected, loads one audio asset into it, then stops collecting by
 * cancelling the scope it was given. Along with the position, metadata and chapters, it sends the
 * controller's current playbackSpeed.
 */
package app.audioplayer

import timber.log.Timber

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class RemoteLoadCollector(
    private val asset: AudioAsset,
    private val controller: CastAudioPlayer,
    private val positionMs: Long,
    private val remoteAsset: AudioAsset?,
    private val scope: CoroutineScope,
) : FlowCollector<CastSessionState> {
    /**
     * The value is not read; loadAssetSuspend passes only Connected values.
     */
    override suspend fun emit(value: CastSessionState) {
        Timber.d("Connected, loading asset: ${asset.metadata.title}")

        val metadata = asset.metadata
        val title = metadata.title
        val coverUrl = metadata.coverUrl
        // Drops any existing query and sets w=1000, so cover?x=1 becomes cover?w=1000; a null
        // coverUrl passes a null uri.
        val uri = coverUrl
            ?.let { url ->
                Uri.parse(
                    Uri.parse(url).buildUpon()
                        .clearQuery()
                        .appendQueryParameter("w", "1000")
                        .build()
                        .toString(),
                )
            }
        val playbackSpeed = controller.playbackSpeed
        val prechecks = controller.castManager as CastManager
        prechecks.loadRemoteMedia(
            positionMs = positionMs,
            bookId = asset.bookId,
            isbn = asset.isbn,
            title = title,
            author = metadata.author,
            coverUri = uri,
            chapters = asset.audioChapters,
            playbackSpeed = playbackSpeed,
        )
        // The bookmark fetch is launched in the controller's own scope, so it is not cancelled
        // along with scope below.
        remoteAsset?.let {
            controller.launch { loadRemoteBookmarkJob(750L, it.bookId, controller) }
        }
        // Stop collecting once the asset has been handed to the cast session
        scope.cancel()
    }
}
