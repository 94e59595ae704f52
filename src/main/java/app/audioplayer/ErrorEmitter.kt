/*
 * Turns a cast load failure into a StoppedPlaybackError event that carries a localized message,
 * the last position and the current asset.
 */
package app.audioplayer

import app.ui.support.AppUtils
import com.jalvolin.chromecast.CastManager

internal class ErrorEmitter(
    private val player: CastAudioPlayer,
    private val error: Throwable,
) {
    suspend fun emit() {
        val errorMessage =
            if (error is CastManager.CastLoadException ||
                error is CastManager.CastMediaErrorException
            ) {
                player.errorMessageProvider.context.getString(R.string.error_could_not_cast)
            } else {
                player.errorMessageProvider.context.getString(R.string.error_could_not_cast)
            }
        val via =
            AppUtils.getPlayerPosition(player = player)?.currentPositionMs ?: 0L
        val assetToPlay = player.queue.value
        player.eventChannel.emit(StoppedPlaybackError(errorMessage, via, assetToPlay))
    }
}
