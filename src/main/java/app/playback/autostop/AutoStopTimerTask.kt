/*
 * Waits out the auto-stop delay, then reports an analytics event, posts the auto-stop notification
 * and asks the player to pause. It runs as the controller's autoStopJob, launched from the
 * controller's scope.
 */
package app.playback.autostop

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.audioplayer.AudioPlayerFacade
import app.audioplayer.PauseJob
import com.jalvolin.tracking.Tracking
import com.jalvolin.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class AutoStopTimerTask(val controller: AutoStopController) {

    suspend fun run() {
        TimeUnit.MILLISECONDS.toMinutes(controller.autoStopDelayMillis)
        // The delay is read once, here. A later change to autoStopDelayMillis only affects
        // countdowns started afterwards. If the job is cancelled while suspended, the rest of run
        // is skipped.
        delay(controller.autoStopDelayMillis)

        val properties = LinkedHashMap<String, Any>()
        controller.tracker.onSort(
            Tracking.buildEvent(
                1,
                properties,
                "schema_version",
                "audio_auto_stop_triggered",
                properties
            )
        )
        val context = controller.mediaSession.c_2 as Context
        // The channel must be registered before notify for the notification to appear. Registering
        // the same channel id on a later trigger does not create a second channel.
        val notificationChannel = NotificationChannel(
            AutoStopController.NOTIFICATION_CHANNEL_ID,
            context.getString(R.string.auto_stop_title),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = context.getString(R.string.auto_stop_description)
        }
        val notificationManager = controller.mediaSession.d as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
        val notification = (controller.mediaSession.e as NotificationCompat.Builder).build()

        // The fixed NOTIFICATION_ID means a later trigger replaces this notification, and
        // PlaybackStateHandler can cancel it when playback resumes.
        notificationManager.notify(AutoStopController.NOTIFICATION_ID, notification)

        val audioPlayerFacade = controller.player as AudioPlayerFacade
        // The pause is launched in the player's own scope, not in autoStopJob.
        audioPlayerFacade.launch { PauseJob(audioPlayerFacade).run() }
    }
}
