/*
 * Logs every stop reason and forwards it to the owner's eventChannel. A StoppedPlaybackError that
 * carries a recoverAsset first records its position and asset as the owner's recoverableError.
 */
package app.audioplayer

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class StoppedReasonHandler(private val owner: AudioPlayerFacade) : FlowCollector<PlayerStopReason> {
    override suspend fun emit(value: PlayerStopReason) {
        Timber.d("stoppedReason: $value")
        if (value is StoppedPlaybackError) {
            // When recoverAsset is null, recoverableError keeps whatever value it held before.
            value.recoverAsset?.also { asset ->
                owner.recoverableError = Pair(value.playbackPosition, asset)
            }
        }
        owner.eventChannel.launchCollect(value)
    }
}
