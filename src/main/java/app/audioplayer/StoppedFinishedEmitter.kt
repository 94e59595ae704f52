package app.audioplayer

import vh.d_2

internal class StoppedFinishedEmitter(
    private val player: CastAudioPlayer,
) {
    suspend fun emit() {
        val audioAssetToPlay = player.queue.value
        // With no current asset nothing is emitted, and an IllegalStateException is logged
        // instead.
        audioAssetToPlay
            ?.also { asset ->
                player.eventChannel.emit(StoppedFinishedPlayback(asset.bookId))
            } ?: d_2.a.l(IllegalStateException("nowPlayingAsset.value is null, no StoppedFinishedPlayback will emitted"))
    }
}
