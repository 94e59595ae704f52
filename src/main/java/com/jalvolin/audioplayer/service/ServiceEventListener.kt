package com.jalvolin.audioplayer.service

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.jalvolin.audioplayer.ui.AudioAsset
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Applies the custom actions of the app's player client (AudioPlayerMediaConnection) to the
 * service: the asset now playing (for the session and the notification), the skip time and the
 * volume that the sleep timer fades.
 */
class ServiceEventListener(private val service: AudioBookService) {
    fun onCustomAction(action: String, extras: Bundle?) {
        Timber.d("onCustomAction $action")
        when (action) {
            "action_asset" -> {
                val asset = extras?.let { BundleCompat.getParcelable(it, "action_asset_value", AudioAsset::class.java) }
                service.errorMessageProvider?.asset = asset
                service.mediaSessionConnector.invalidateMediaSessionMetadata()
                service.notificationHelper.setAsset(asset)
            }
            "action_asset_clear" -> {
                service.errorMessageProvider?.asset = null
                service.mediaSessionConnector.invalidateMediaSessionMetadata()
                service.notificationHelper.setAsset(null)
            }
            "action_set_seek_time" -> {
                // The app sends the skip time it shows, in seconds (15, 30, 60...).
                val seekTimeSeconds = extras?.getInt("action_set_seek_time_value") ?: return
                val seekTimeMs = TimeUnit.SECONDS.toMillis(seekTimeSeconds.toLong())
                service.remoteSeekController?.apply {
                    backwardIncrementMs = seekTimeMs
                    forwardIncrementMs = seekTimeMs
                }
            }
            "action_volume" -> {
                val volume = extras?.getFloat("action_volume_value") ?: return
                service.exoPlayer?.volume = volume
            }
        }
    }
}
