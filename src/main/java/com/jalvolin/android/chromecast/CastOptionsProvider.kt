/*
 * Supplies the Cast framework with its options. Both the media notification and the expanded
 * controller open AudioBookPlayerActivity, and the receiver application id is chosen from the
 * build's Environment. The Cast framework, not Hilt, creates this provider, so the environment is
 * fetched through the CastOptionsMarker entry point.
 */
package com.jalvolin.android.chromecast

import android.content.Context
import com.jalvolin.android.R
import com.jalvolin.audioplayer.ui.AudioBookPlayerActivity
import com.jalvolin.domainmodels.Environment
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.TimeUnit

class CastOptionsProvider : OptionsProvider {

    /**
     * Resolved with EntryPointAccessors.fromApplication in getCastOptions to obtain the
     * Environment.
     */
    interface CastOptionsMarker {
        val environment: Environment
    }

    override fun getCastOptions(context: Context): CastOptions {
        val mediaIntentReceiverActionNames =
            listOf(
                MediaIntentReceiver.ACTION_REWIND,
                MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                MediaIntentReceiver.ACTION_FORWARD,
                MediaIntentReceiver.ACTION_STOP_CASTING,
            )
        // Indices into the action list above: 1 is toggle playback and 3 is stop casting, the two
        // actions kept in the compact notification.
        val compactActionIndices = intArrayOf(1, 3)
        // Rewind and forward each jump 15 seconds, that is 15000 ms.
        val notificationOptions =
            NotificationOptions.Builder()
                .setTargetActivityClassName(AudioBookPlayerActivity::class.java.name)
                .setActions(
                    mediaIntentReceiverActionNames,
                    compactActionIndices
                )
                .setForwardDrawableResId(R.drawable.ic_cast_notification_forward)
                .setRewindDrawableResId(R.drawable.ic_cast_notification_rewind)
                .setPlayDrawableResId(R.drawable.ic_cast_notification_play)
                .setPauseDrawableResId(R.drawable.ic_cast_notification_pause)
                .setSkipStepMs(TimeUnit.SECONDS.toMillis(15))
                .build()
        val mediaOptions =
            CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(AudioBookPlayerActivity::class.java.name)
                .build()

        val environment = EntryPointAccessors.fromApplication(context, CastOptionsMarker::class.java).environment

        // Each environment maps to its own receiver id string.
        val appId =
            when (environment) {
                Environment.Prod -> {
                    "PROD_CAST_RECEIVER_APP_ID"
                }
                Environment.Test -> {
                    "TEST_CAST_RECEIVER_APP_ID"
                }
                Environment.Dev -> {
                    "DEV_CAST_RECEIVER_APP_ID"
                }
            }
        // Saved sessions are resumed and the reconnection service is on, so a dropped cast session
        // can be picked up again.
        return CastOptions.Builder()
            .setResumeSavedSession(true)
            .setReceiverApplicationId(appId)
            .setCastMediaOptions(mediaOptions)
            .setEnableReconnectionService(true)
            .setResumeSavedSession(true)
            .build()
    }

    /**
     * Null means no session providers beyond the default Cast session.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
