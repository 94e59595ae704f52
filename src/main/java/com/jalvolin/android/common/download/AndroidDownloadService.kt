/*
 * Runs an Android service that keeps one download notification up while the download manager has
 * queued or active work. On start it registers as the manager's DownloadListener and subscribes to
 * the book being downloaded. Title, progress and queue-count updates each push a notification from
 * one shared builder into notificationSubject. That stream is sampled to at most one per second
 * and shown on the main thread through notify, which picks foreground, leaving foreground or a
 * plain post. When all downloads complete, subscriptions and flags reset and the service stops, so
 * a later start command can subscribe again.
 */
package com.jalvolin.android.common.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.R
import com.jalvolin.android.domain.download.DownloadInteractor
import com.jalvolin.android.downloads.DownloadsActivity
import com.jakewharton.rx.replayingShare
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

class AndroidDownloadService : Service(), DownloadManager.DownloadListener {
    /**
     * Created on first use by getBuilder and reused, so text, progress and title set by one update
     * carry into every later notification built from it.
     */
    private var builder: NotificationCompat.Builder? = null

    private val isPostV7 get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    /**
     * toSerialized lets onNext be called from more than one thread while subscribers still see one
     * event at a time.
     */
    private var notificationSubject: Subject<Notification> = PublishSubject.create<Notification>().toSerialized()
    /**
     * Set while notify has put the service in the foreground. notify clears it with compareAndSet,
     * so stopForeground(false) runs once per foreground period.
     */
    private var isRunningInForeground = AtomicBoolean(false)
    /**
     * Stops repeated start commands from adding a second listener or duplicate subscriptions while
     * work is running. allDownloadsComplete resets it.
     */
    private var subscribed = AtomicBoolean(false)
    private var disposables = CompositeDisposable()
    lateinit var downloadManager: DownloadManagerFacade
    lateinit var downloadInteractor: DownloadInteractor

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        // Resolve dependencies from the application component
        val appComponent = (application as JalvoLinApplication).appComponent()
        // Each component accessor fails fast on null. The getBookInteractor and downloadService
        // results are only checked, not kept.
        appComponent.getBookInteractor()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        downloadInteractor = appComponent.downloadInteractor()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        downloadManager = appComponent.downloadManager()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        appComponent.downloadService()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")

        if (isPostV7) {
            val mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (isPostV7) {
                val channels = mNotificationManager.notificationChannels
                for (channel in channels) {
                    // Deletes channels whose ids share the prefix but differ from
                    // NOTIFICATION_CHANNEL_ID, ignoring case. Only the current download channel of
                    // that family survives.
                    if (channel.id.startsWith(NOTIFICATION_CHANNEL_PREFIX) && !channel.id.equals(NOTIFICATION_CHANNEL_ID, true))
                        mNotificationManager.deleteNotificationChannel(channel.id)
                }
                // The channel is created only when absent. It has no lights, sound or vibration,
                // so frequent progress updates stay quiet.
                if (mNotificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                    val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, resources.getString(R.string.general_downloading), NotificationManager.IMPORTANCE_DEFAULT)
                    notificationChannel.enableLights(false)
                    notificationChannel.setSound(null, null)
                    notificationChannel.enableVibration(false)
                    notificationChannel.description = resources.getString(R.string.app_name)
                    notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    mNotificationManager.createNotificationChannel(notificationChannel)
                    val notificationChannelGroup = NotificationChannelGroup("BBDownloadNotificationChannelGroup", resources.getString(R.string.general_downloading))
                    mNotificationManager.createNotificationChannelGroup(notificationChannelGroup)
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        if (!this.subscribed.get()) {
            // With nothing queued and nothing downloading, there is no work, so the service stops
            // at once.
            if (downloadManager.queueSize > 0 || downloadManager.isDownloading) {
                Timber.v("starting foreground")
                this.subscribed.set(true)
                this.downloadManager.addListener(this)

                // distinctUntilChanged on id emits only when the downloading book changes.
                // replayingShare shares one upstream and replays the last book to later
                // subscribers.
                val currentlyDownloadingBook = this.downloadInteractor.currentlyDownloadingBook()
                        .distinctUntilChanged { book -> book.id }
                        .replayingShare()

                disposables.add(currentlyDownloadingBook
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { book ->
                            notificationSubject.onNext(getBuilder().setContentText(book.title).build())
                        })

                // sample passes at most the latest notification per second. With emitLast true, a
                // pending one still goes out if the stream completes.
                disposables.add(notificationSubject.sample(1L, TimeUnit.SECONDS, true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { notification ->
                            val foreground = this.downloadManager.isDownloading || downloadManager.downloadQueue.size > 0
                            this.notify(notification, foreground)
                        })

                // Posted straight away with foreground true, so the service enters the foreground
                // without waiting for the first sample.
                val notification = getBuilder().build()
                notify(notification, true)

                return START_NOT_STICKY
            } else {
                stopSelf()
                return START_NOT_STICKY
            }
        } else {
            // Later start commands during a run change nothing.
            return START_NOT_STICKY
        }
    }

    override fun progressUpdate(progress: Int, isbn: String) {
        // progress is shown against a maximum of 100. For example, 40 draws the bar at 40 percent.
        notificationSubject.onNext(getBuilder()
                .setProgress(100, progress, false)
                .build())
    }

    override fun leftInQueueUpdate(leftInQueue: Int) {
        notificationSubject.onNext(getBuilder()
                .setContentTitle(if(leftInQueue == 0) getString(R.string.download_ongoing) else getString(R.string.download_ongoing_download, leftInQueue))
                .build())
    }

    override fun allDownloadsComplete() {
        // clear() keeps the container reusable, the manager lets go of this stopping service, and
        // resetting the flags lets a later start command subscribe and add the listener again.
        disposables.clear()
        downloadManager.removeListener(this)
        subscribed.set(false)
        isRunningInForeground.set(false)

        // Marks the last notification as not ongoing. stopForeground(true) then leaves the
        // foreground and removes the notification before the service stops.
        val builder = getBuilder().setOngoing(false)
        startForeground(NOTIFICATION_ID, builder.build())
        stopForeground(true)
        stopSelf()
    }

    /**
     * foreground true posts through startForeground and records that state. The first false after
     * that posts through startForeground, then calls stopForeground(false), which leaves
     * foreground but keeps the notification. Otherwise it is a plain NotificationManager post. All
     * cases use NOTIFICATION_ID, so each post replaces the last.
     */
    fun notify(notification: Notification, foreground: Boolean) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (foreground) {
            startForeground(NOTIFICATION_ID, notification)
            isRunningInForeground.set(true)
        } else if (isRunningInForeground.compareAndSet(true, false)) {
            startForeground(NOTIFICATION_ID, notification)
            stopForeground(false)
        } else {
            notificationManager.notify(NOTIFICATION_ID, notification)
        }
    }

    /**
     * Builds on the first call and caches the result. Later calls return the same instance,
     * including every setting earlier callers changed.
     */
    fun getBuilder(): NotificationCompat.Builder {
        builder?.let {
            return it
        } ?:run {
            val builder :NotificationCompat.Builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.bb_notis_icon)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(""))
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSound(null)
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
                    .setOnlyAlertOnce(true)

            val resultIntent = Intent(this, DownloadsActivity::class.java)
            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addParentStack(DownloadsActivity::class.java)
            stackBuilder.addNextIntent(resultIntent)
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code -1. The
            // task stack opens DownloadsActivity above its declared parent activities.
            val resultPendingIntent = stackBuilder.getPendingIntent(-1, PendingIntent.FLAG_CANCEL_CURRENT)
            builder.setContentIntent(resultPendingIntent)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentTitle(getString(R.string.download_ongoing))
            this.builder = builder
            return builder
        }
    }

    companion object {
        /**
         * One id for every post, so the service only ever shows a single download notification.
         */
        private const val NOTIFICATION_ID = 1312312
        private const val NOTIFICATION_CHANNEL_PREFIX = "BBDownloadNotificationChannel"
        /**
         * The only id with the prefix that onCreate keeps; it is created when absent.
         */
        private const val NOTIFICATION_CHANNEL_ID = "BBDownloadNotificationChannel.v3"
    }

}
