/*
 * Handles the outcome of a Cast load request. Success promotes the pending request id held by
 * castManager to its media session id. Failure logs a CastLoadException and tears down the cast
 * player's playback.
 */
package app.cast

import timber.log.Timber

import app.audioplayer.CastAudioPlayer
import app.audioplayer.ErrorEmitter
import com.jalvolin.chromecast.CastManager.CastLoadException
import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Status
import kotlinx.coroutines.launch

class LoadResultListener(private val castManager: ChromecastManager) : PendingResult.StatusListener {
    override fun onComplete(status: Status) {
        val logger = Timber.Forest
        val statusCode = status.statusCode
        val statusMsg = CastStatusCodes.getStatusCodeString(statusCode)
        if (statusCode == CommonStatusCodes.SUCCESS) {
            logger.d("Load result success: $statusMsg")
            val requestId = castManager.requestId
            // With no pending request id, a successful load leaves mediaSessionId as it was.
            if (requestId != null) {
                castManager.mediaSessionId = requestId
                castManager.requestId = null
            }
        } else {
            val exception = CastLoadException("Cast load error $statusMsg")
            logger.w(
                exception,
                "Failed to load cast with code:$statusCode message: $statusMsg",
            )
            val session = castManager.castSession
            if (session != null) {
                val castPlayer = session.player as CastAudioPlayer
                // cancel playback job on error from message
                castPlayer.playbackJob?.cancel()
                // The error is emitted from a coroutine launched on the player, and then the
                // player state is reset. Without an active session, the failure is only logged.
                castPlayer.launch { castPlayer.emit(ErrorEmitter(castPlayer, exception)) }
                castPlayer.resetPlayerState()
            }
        }
    }
}
