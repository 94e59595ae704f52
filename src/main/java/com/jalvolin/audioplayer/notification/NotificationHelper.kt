/*
 * At construction, builds the launch intent, the description adapter, a low-importance channel and
 * the notification manager, and ties the manager's post and cancel events to the service's
 * foreground state. setAsset pushes a book's title and author into the adapter and remembers the
 * asset, while setPlayer wraps an ExoPlayer in a NotificationPlayer and hands it to the manager.
 * Either call may come first, because each copies the asset's bookId onto whatever notification
 * player exists at that moment.
 */
package com.jalvolin.audioplayer.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.media.MediaBrowserServiceCompat
import com.jalvolin.android.R
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.audioplayer.ui.AudioBookPlayerActivity
import com.jalvolin.tracking.Tracker
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.NotificationUtil
import timber.log.Timber

/**
 * Sets up the playback notification channel and the [PlayerNotificationManager] of the service.
 */
class NotificationHelper(
    private val service: MediaBrowserServiceCompat,
    private val tracker: Tracker,
) {
    internal val playerNotificationManager: PlayerNotificationManager

    /**
     * Shared with the manager; setAsset changes its strings and then invalidates the manager.
     */
    private val descriptionAdapter: NotificationDescriptionAdapter
    /**
     * Non-null only while a player is set; the listener's catch calls stop on it if entering the
     * foreground fails.
     */
    private var notificationPlayer: NotificationPlayer? = null
    /**
     * Kept so that a player set after the asset still receives its bookId.
     */
    private var currentAsset: AudioAsset? = null

    init {
        // The back stack places the activity's declared parents beneath it, so navigating up from
        // the opened player reaches its parent screen.
        val launchIntent = TaskStackBuilder.create(service)
            .addParentStack(AudioBookPlayerActivity::class.java)
            .addNextIntent(
                Intent(service, AudioBookPlayerActivity::class.java).apply {
                    // The extra marks launches from the notification by its key; the value is left
                    // empty.
                    putExtra("jalvolin_source_notification_player", "")
                }
            )
            .getPendingIntent(-1, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The placeholder bitmap is null if the drawable cannot be loaded.
        descriptionAdapter = NotificationDescriptionAdapter(
            launchIntent,
            ContextCompat.getDrawable(service, R.drawable.ic_placeholder_square)?.toBitmap()
        )
        val notificationListener = object : PlayerNotificationManager.NotificationListener {
            override fun onNotificationPosted(
                notificationId: Int,
                notification: Notification,
                ongoing: Boolean,
            ) {
                Timber.d("onNotificationPosted, ongoing %s", ongoing)

                // An ongoing post promotes the service to the foreground with this same
                // notification; other posts drop foreground status with false, so the notification
                // stays visible.
                if (ongoing) {
                    try {
                        service.startForeground(notificationId, notification)
                    } catch (e: Exception) {
                        Timber.e(e, "onNotificationPosted, fail to start foreground service")
                        notificationPlayer?.stop()
                    }
                } else {
                    service.stopForeground(false)
                }
            }

            // Whether the user or the manager cancelled it, the notification is removed and the
            // service ends itself.
            override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
                Timber.d("onNotificationCancelled, dismissedByUser %s", dismissedByUser)
                service.stopForeground(true)
                service.stopSelf()
            }
        }

        // The channel must exist before the manager posts; its id has to match the channelId given
        // to the builder below, and low importance means the notification makes no sound.
        NotificationUtil.createNotificationChannel(
            /* context = */ service,
            /* id = */ "jalvolin_notificaiton_id",
            /* nameResourceId = */ R.string.general_audio_player,
            /* descriptionResourceId = */ R.string.notification_channel_description,
            /* importance = */ NotificationUtil.IMPORTANCE_LOW
        )

        playerNotificationManager = PlayerNotificationManager.Builder(
            /* context = */ service,
            /* notificationId = */ 9,
            /* channelId = */ "jalvolin_notificaiton_id",
        )
            .setMediaDescriptionAdapter(descriptionAdapter)
            .setNotificationListener(notificationListener)
            .setSmallIconResourceId(R.drawable.exo_notification_small_icon)
            .setPlayActionIconResourceId(R.drawable.exo_notification_play)
            .setPauseActionIconResourceId(R.drawable.exo_notification_pause)
            .setStopActionIconResourceId(R.drawable.exo_notification_stop)
            .setRewindActionIconResourceId(R.drawable.exo_notification_rewind)
            .setFastForwardActionIconResourceId(R.drawable.exo_notification_fastforward)
            .setPreviousActionIconResourceId(R.drawable.exo_notification_previous)
            .setNextActionIconResourceId(R.drawable.exo_notification_next)
            .build().apply {
            // Hides next and previous, shows rewind and fast-forward in the collapsed view as
            // well, and turns off the elapsed-time chronometer.
            setUseNextAction(false)
            setUsePreviousAction(false)
            setUseFastForwardAction(true)
            setUseRewindAction(true)
            setUseFastForwardActionInCompactView(true)
            setUseRewindActionInCompactView(true)
            setUseChronometer(false)
            // Replaces the small icon given to the builder above, because this setter runs after
            // build.
            setSmallIcon(R.drawable.bb_notis_icon)
            val color = ContextCompat.getColor(service, R.color.black)
            setColor(color)
        }
    }

    /**
     * The book that the app sent with "action_asset", or null once cleared: the notification shows
     * its title and author, and the play and pause events from the notification name it.
     */
    internal fun setAsset(asset: AudioAsset?) {
        // A null asset or missing metadata sets both lines to empty strings instead of leaving the
        // previous book's text.
        descriptionAdapter.setTitle(asset?.metadata?.title ?: "")
        descriptionAdapter.setText(asset?.metadata?.author ?: "")
        currentAsset = asset
        // Keeps an already set player in sync; a player set later reads currentAsset instead.
        notificationPlayer?.bookIdToTrack = asset?.bookId
        // Makes the manager rebuild the notification so the adapter's new strings appear.
        playerNotificationManager.invalidate()
    }

    internal fun setPlayer(player: ExoPlayer?) =
        playerNotificationManager.run {
            if (player != null) {
                notificationPlayer = NotificationPlayer(player, tracker).apply {
                    // this@NotificationHelper is needed because inside apply, this is the new
                    // NotificationPlayer.
                    bookIdToTrack = this@NotificationHelper.currentAsset?.bookId
                }
                setPlayer(notificationPlayer)
            } else {
                // Detaches the manager and drops the wrapper, so a later setAsset updates only the
                // adapter.
                setPlayer(null)
                notificationPlayer = null
            }
        }
}
