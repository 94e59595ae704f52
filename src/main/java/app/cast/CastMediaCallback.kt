/*
 * Turns Cast remote media client callbacks into the app's own playback state. Player status codes
 * become AudioPlaybackState values, which are passed on through the cast session's changeStatus.
 * Metadata changes are checked against the media session id held by castManager, and media errors
 * are only logged. Every read goes through castManager.currentSession, so a callback that arrives
 * without a session resolves to Unknown state or null metadata.
 */
package app.cast

import timber.log.Timber

import androidx.mediarouter.media.MediaRouter
import app.audioplayer.CastAudioPlayer
import app.audioplayer.StopEmitter
import app.audioplayer.StoppedFinishedEmitter
import com.jalvolin.chromecast.CastManager.CastMediaErrorException
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlinx.coroutines.launch

class CastMediaCallback(private val castManager: ChromecastManager) : RemoteMediaClient.Callback() {
    /**
     * The last state passed to changeStatus. It stays null until the first non-idle report, and
     * the checks below use it to drop repeats and a leading idle state.
     */
    private var lastState: AudioPlaybackState? = null

    override fun onStatusUpdated() {
        val logger = Timber.Forest
        // A missing session or client counts as PLAYER_STATE_UNKNOWN, and so does any code outside
        // the mapped ones.
        val playerState = castManager.currentSession?.remoteMediaClient?.playerState ?: MediaStatus.PLAYER_STATE_UNKNOWN
        logger.d("onStatusUpdated playerState: $playerState")
        val currentState = when (playerState) {
            MediaStatus.PLAYER_STATE_UNKNOWN -> AudioPlaybackState.Unknown
            MediaStatus.PLAYER_STATE_IDLE -> AudioPlaybackState.Idle
            MediaStatus.PLAYER_STATE_PLAYING -> AudioPlaybackState.Playing
            MediaStatus.PLAYER_STATE_PAUSED -> AudioPlaybackState.Paused
            MediaStatus.PLAYER_STATE_BUFFERING -> AudioPlaybackState.Buffering
            MediaStatus.PLAYER_STATE_LOADING -> AudioPlaybackState.Loading
            else -> AudioPlaybackState.Unknown
        }

        val state = currentState
        // The idle reason is handled before the duplicate check. So a finished or canceled stop is
        // emitted even when Idle was already the last state or no state has been reported yet.
        // Other idle reasons emit nothing.
        if (currentState == AudioPlaybackState.Idle) {
            val idleReason = castManager.currentSession?.remoteMediaClient?.idleReason
            logger.d("idleReason: $idleReason")
            when (idleReason) {
                MediaStatus.IDLE_REASON_FINISHED -> {
                    castManager.castSession?.apply {
                        logger.d("Playback finished")
                        val castPlayer = player as CastAudioPlayer
                        castPlayer.syncAfterDelay()
                        // Finished playback emits StoppedFinishedEmitter, while a cancel below
                        // emits StopEmitter, so listeners can tell the two endings apart.
                        castPlayer.launch { castPlayer.emit(StoppedFinishedEmitter(castPlayer)) }
                    }
                }
                MediaStatus.IDLE_REASON_CANCELED -> {
                    castManager.castSession?.apply {
                        logger.d("Playback cancelled")
                        val castPlayer = player as CastAudioPlayer
                        castPlayer.syncAfterDelay()
                        castPlayer.launch { castPlayer.emit(StopEmitter(castPlayer)) }
                    }
                }
            }
        }
        if (lastState == null && state == AudioPlaybackState.Idle) {
            // No state reported yet; an idle state is not forwarded
            return
        }
        if (state == lastState) {
            return
        }
        logger.d("new state $state")
        lastState = state
        castManager.castSession?.changeStatus(state)
    }

    override fun onMetadataUpdated() {
        val logger = Timber.Forest
        logger.d("onMetadataUpdated")
        val metaData = castManager.currentSession?.remoteMediaClient?.mediaInfo?.customData?.toString()?.let { castManager.parseCustomData(it) }
        val currentlyCastingGuid = castManager.mediaSessionId
        val guidFromReceiver = metaData?.guid
        logger.d("onMetaDataUpdated currentlyCastingGuid: $currentlyCastingGuid guidFromReceiver: $guidFromReceiver")
        // Only two known ids that differ count as a conflict. For example, a local id A with a
        // receiver id B unselects the route and clears the id, while a null on either side skips
        // this step.
        if (currentlyCastingGuid != guidFromReceiver && currentlyCastingGuid != null && guidFromReceiver != null) {
            castManager.mediaRouter?.unselect(MediaRouter.UNSELECT_REASON_ROUTE_CHANGED)
            castManager.mediaSessionId = null
        }
        // Now-playing info is refreshed on every metadata update, including right after the route
        // was unselected.
        castManager.updateNowPlayingFromMetadata(castManager.currentSession)
    }

    override fun onMediaError(error: MediaError) {
        Timber.w(CastMediaErrorException("ErrorCode: [${error.d}] Reason: [${error.e}]"), "onMediaError")
    }
}
