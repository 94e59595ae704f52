package com.jalvolin.audioplayer.service

import android.content.Intent
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import timber.log.Timber

/**
 * Tells the app's player client that the book played to its end; the client's receiver listens
 * for "action_finished_playback".
 */
internal class PlayerEventListener(
    private val service: AudioBookService,
    private val player: ExoPlayer,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            Timber.d("Playback ended at ${player.currentPosition}")
            service.sendBroadcast(
                Intent("action_finished_playback").setPackage(service.packageName),
            )
        }
    }
}
