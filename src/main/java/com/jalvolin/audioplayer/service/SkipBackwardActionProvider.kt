/*
 * The connector publishes the action built by getCustomAction under the id "skip_backward"; when a
 * controller sends that action, onCustomAction runs the stored lambda.
 */
package com.jalvolin.audioplayer.service

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.jalvolin.android.R

/**
 * A skip-backward button in the session's custom actions, shown by cars and the lock screen.
 */
internal class SkipBackwardActionProvider(
    private val label: String,
    private val action: () -> Unit,
) : MediaSessionConnector.CustomActionProvider {
    override fun onCustomAction(player: Player, action: String, extras: Bundle?) {
        // The this prefix is needed because the String parameter named action shadows the lambda
        // property; the player and extras go unused.
        this.action()
    }

    override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction =
        PlaybackStateCompat.CustomAction.Builder("skip_backward", label, R.drawable.exo_notification_rewind).build()
}
