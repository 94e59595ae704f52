package com.jalvolin.audioplayer.service

import android.content.Intent
import android.view.KeyEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector

/**
 * Headset and car fast-forward and rewind keys skip like the session's own skip actions; other
 * keys are left to the session.
 */
internal class MediaButtonHandler(
    private val service: AudioBookService,
) : MediaSessionConnector.MediaButtonEventHandler {
    override fun onMediaButtonEvent(player: Player, mediaButtonEvent: Intent): Boolean {
        val keyEvent: KeyEvent? = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
        if (keyEvent?.action != KeyEvent.ACTION_DOWN) return false
        return when (keyEvent.keyCode) {
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                service.skipForward()
                true
            }
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                service.skipBackward()
                true
            }
            else -> false
        }
    }
}
