/*
 * Builds and sends the Cast load request for a book. It reads the stored access and refresh tokens
 * and packs them with the book id, device id and guid into receiver custom data. It then asks
 * castManager for the MediaInfo and loads it on the given RemoteMediaClient at the stored position
 * and speed. LoadResultListener receives the load result.
 */
package app.cast

import timber.log.Timber

import android.net.Uri
import com.jalvolin.chromecast.CustomLoadData
import com.jalvolin.domainmodels.Chapters
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPlaybackSpeed
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LoadCastMediaCoroutine(
    private val position: Long,
    private val castManager: ChromecastManager,
    private val bookId: Int,
    private val guid: String,
    private val bookTitle: String,
    private val author: String,
    private val imageUrl: String,
    private val coverImageUri: Uri?,
    private val chapters: Chapters,
    private val playbackSpeed: AudioPlayerPlaybackSpeed,
    private val session: RemoteMediaClient,
) {
    suspend fun run() {
        val logger = Timber.Forest
        logger.d("AudioPosition: $position")
        val token = castManager.authRepository.tokenStore.getAccessToken()
        val refreshToken = castManager.authRepository.tokenStore.getRefreshToken()
        // Both tokens are needed for the receiver's custom data. If either is missing, nothing is
        // sent and the caller gets no error beyond the log entry.
        if (token == null || refreshToken == null) {
            logger.w(Exception("Cannot cast without tokens"), "Trying to cast without auth and/or refresh token.")
            return
        }

        val deviceId = Sg.a_2.H(castManager.deviceIdStorage.context)

        val receiverLoadData = CustomLoadData(
            bookId,
            token,
            refreshToken,
            deviceId,
            guid,
        )
        val adapter = castManager.moshi.adapter(CustomLoadData::class.java)
        // The custom data is serialized with Moshi to a JSON string, then rebuilt as a JSONObject
        // for the request builder.
        val customData = adapter.toJson(receiverLoadData)

        val builder = MediaLoadRequestData.Builder()

        val mediaInfo = castManager.buildMediaInfo(
            bookId,
            bookTitle,
            author,
            imageUrl,
            coverImageUri,
            chapters,
            castManager.context,
        )

        // Make sure play is set and start playing at the current position
        val autoplay = true

        val playbackPosition: Long = position

        // Speeds outside 0.5 to 2.0 are clamped: for example, 3.0 becomes 2.0 and 0.25 becomes
        // 0.5.
        val speed = playbackSpeed.speed.toDouble().coerceIn(0.5, 2.0)
        if (speed > 2.0 || speed < 0.5) {
            throw IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX")
        }

        val request = builder
            .setMediaInfo(mediaInfo)
            .setAutoplay(autoplay)
            .setPlaybackRate(speed)
            .setCustomData(JSONObject(customData))
            .setCurrentTime(playbackPosition)
            .build()

        // Do the cast here..
        withContext(Dispatchers.Main) {
            // The load call runs on the main dispatcher. On success, its status listener later
            // copies castManager's request id into the media session id.
            session.load(request).addStatusListener(LoadResultListener(castManager))
        }
    }
}
