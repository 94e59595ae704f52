/*
 * Reports that the current cast asset finished playing by emitting its bookId. When no asset is
 * set, it logs a warning instead of emitting.
 */
package app.audioplayer

import timber.log.Timber

internal class StoppedFinishedEmitter(
    private val player: CastAudioPlayer,
) {
    suspend fun emit() {
        val audioAssetToPlay = player.queue.value
        audioAssetToPlay
            ?.also { asset ->
                player.eventChannel.emit(StoppedFinishedPlayback(asset.bookId))
            } ?: Timber.w(IllegalStateException("nowPlayingAsset.value is null, no StoppedFinishedPlayback will emitted"))
    }
}
