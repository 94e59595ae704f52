/*
 * Passes Cast progress updates, as AudioPlayerPosition values, to the playerPosition of the
 * CastAudioPlayer held by the current cast session.
 */
package app.cast

import app.audioplayer.CastAudioPlayer
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class PositionListener(private val player: ChromecastManager) : RemoteMediaClient.ProgressListener {
    override fun onProgressUpdated(
        currentMediaPosition: Long,
        totalMediaDuration: Long,
    ) {
        // Only forward the position once the media duration is known
        if (totalMediaDuration > 0 && player.castSession != null) {
            val duration = AudioPlayerPosition(currentMediaPosition, totalMediaDuration)
            // The session is read again and null-checked inside let, so an update that arrives
            // with no session is dropped.
            val castSession = player.castSession
            castSession?.let { (it.player as CastAudioPlayer).playerPosition.l(duration) }
        }
    }
}
