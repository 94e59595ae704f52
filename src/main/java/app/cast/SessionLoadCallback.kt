/*
 * Refreshes now-playing info from the given cast session's metadata when a media channel request
 * returns, whatever its result status.
 */
package app.cast

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback

class SessionLoadCallback(private val player: ChromecastManager, private val session: CastSession) :
    ResultCallback<RemoteMediaClient.MediaChannelResult> {
    override fun onResult(loadResult: RemoteMediaClient.MediaChannelResult) {
        player.updateNowPlayingFromMetadata(session)
    }
}
