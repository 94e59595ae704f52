/*
 * Turns incoming Firebase Cloud Messaging notification messages into local notifications, and
 * schedules the device token to be sent whenever a new token is issued. onMessageReceived reads
 * the title, body and image from the notification part and the link extras from the data map. It
 * then builds a tap intent and fills a NotificationCompat builder. It hands the builder to
 * LocalNotificationManager either at once or after Picasso has fetched the image. Messages with no
 * notification part, or with both title and body blank, post nothing. onNewToken checks that the
 * application is a Hilt component holder before reaching the scheduler through an entry point.
 */
package com.jalvolin.firebase

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.deeplink.DeepLinkActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions
import com.jalvolin.firebase.di.FirebaseEntryPoint
import app.notifications.FirebaseBitmapTarget
import app.notifications.LocalNotificationChannel
import app.notifications.LocalNotificationMessage
import com.jalvolin.common.notifications.LocalNotificationManager
import timber.log.Timber

class DefaultFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        message.run {
            data
        }.let { data ->

            val messageTitle = message.notification?.title
            val messageBody = message.notification?.body
            // Only logged: the posted notification uses the channel name from resources as its
            // channel id, not this value.
            val channelId = message.notification?.channelId
            val imageUri = message.notification?.imageUrl

            Timber.d(
                """
                Firebase new message received:
                $messageTitle
                $messageBody
                $channelId
                $imageUri
                $data
                """.trimIndent()
            )

            // Data-only messages, with no notification part, fall through here and show nothing.
            message.notification?.let { notification ->
                val deeplink = data["deeplink"]
                val weblink = data["weblink"]
                val analyticsLabel = data["analyticslabel"]

                // Either a non-blank title or a non-blank body is enough; for example, a title of
                // "Hi" with a null body still posts.
                if (messageBody.isNullOrBlank().not() || messageTitle.isNullOrBlank().not()) {
                    // Extras reuse the data-map keys and are added in deeplink, weblink, label
                    // order; absent values are skipped, so the list may stay empty.
                    val allExtras = mutableListOf<Pair<String, String>>()

                    deeplink?.let {
                        allExtras.add("deeplink" to it)
                    }

                    weblink?.let {
                        allExtras.add("weblink" to it)
                    }

                    analyticsLabel?.let {
                        allExtras.add("analyticslabel" to it)
                    }

                    val deeplinkUri = deeplink
                        ?.let { Uri.parse(it) }
                    val weblinkUri = weblink
                        ?.let { Uri.parse(it) }

                    val channelName = getString(R.string.s_notifications_channel_name)

                    val notificationInfo = LocalNotificationChannel(
                        channelId = channelName,
                    )
                    // Bundles channel, text, image, extras and tap data; an empty extras list is
                    // passed as null, and when both links exist the deeplink wins as intent data.
                    val audiobookBookmarkSyncFailedNotificationClickListener =
                        LocalNotificationMessage(
                            notificationChannel = notificationInfo,
                            title = messageTitle,
                            body = messageBody,
                            imageUri = imageUri,
                            intentExtras = allExtras.takeIf { it.isNotEmpty() },
                            intentData = deeplinkUri ?: weblinkUri,
                        )

                    val pendingIntent: PendingIntent? =
                        when {
                            // With no link, a tap opens the app's launch intent. With either link
                            // it opens DeepLinkActivity.
                            deeplinkUri == null && weblinkUri == null -> {
                                // May return null, in which case no PendingIntent is built and the
                                // notification gets no tap action.
                                packageManager.getLaunchIntentForPackage(packageName)
                            }

                            else -> Intent(application as JalvoLinApplication, DeepLinkActivity::class.java)
                        }?.let { intent ->
                            allExtras.takeIf(List<Pair<String, String>>::isNotEmpty)
                                ?.forEach { (key, value) ->
                                    intent.putExtra(key, value)
                                }

                            // Data is the parsed deeplink, else the weblink, else null.
                            intent.data = audiobookBookmarkSyncFailedNotificationClickListener.intentData

                            // Request code 0 is shared by every notification, so intents that
                            // compare equal (same component and data; extras are not compared) map
                            // to one PendingIntent, and FLAG_UPDATE_CURRENT overwrites the extras
                            // of an earlier still-shown notification with this one's.
                            PendingIntent.getActivity(
                                this,
                                0,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                                        or PendingIntent.FLAG_IMMUTABLE,
                            )
                        }

                    // The builder's channel id is the same resource string used as the local
                    // channel id, so the two agree.
                    val notificationCompatBuilder = NotificationCompat.Builder(this, channelName).apply {
                        setSmallIcon(R.drawable.icons_blackline_me_24px)
                        setColor(ContextCompat.getColor(this@DefaultFirebaseMessagingService, R.color.brand))
                        setContentTitle(messageTitle)
                        setContentText(messageBody)
                        // Tapping dismisses the notification.
                        setAutoCancel(true)

                        pendingIntent?.let {
                            setContentIntent(it)
                        }
                    }

                    // With an image, the notification is shown from the bitmap callback, with the
                    // bitmap as large icon, or without it if the image fails to load. Without an
                    // image, it is shown at once.
                    audiobookBookmarkSyncFailedNotificationClickListener.imageUri?.let { uri ->
                        val bitmapTarget = FirebaseBitmapTarget { bitmap ->
                            notificationCompatBuilder.setLargeIcon(bitmap)
                            // The channel id carried by the message object equals channelName, so
                            // both posting paths target the same channel.
                            LocalNotificationManager.postNotification(
                                this@DefaultFirebaseMessagingService,
                                audiobookBookmarkSyncFailedNotificationClickListener.notificationChannel.channelId,
                                R.string.s_notifications_channel_name,
                                notificationCompatBuilder,
                                null,
                            )
                        }
                        // onMessageReceived runs off the main thread, so the image is loaded
                        // synchronously here; a failed load reaches the target, which shows the
                        // notification without it.
                        val bitmap = try {
                            // Picasso's get() blocks and throws if called on the main thread; any
                            // exception, including a network failure, is caught below.
                            Picasso.get().load(uri).get()
                        } catch (e: Exception) {
                            bitmapTarget.onBitmapFailed(e, null)
                            null
                        }
                        // A successful get returns a bitmap, so this check only skips the catch
                        // path, which has already handed off to the failure callback.
                        if (bitmap != null) bitmapTarget.onBitmapLoaded(bitmap, Picasso.LoadedFrom.NETWORK)
                    } ?: LocalNotificationManager.postNotification(
                        this@DefaultFirebaseMessagingService,
                        notificationInfo.channelId,
                        R.string.s_notifications_channel_name,
                        notificationCompatBuilder,
                        null,
                    )
                } else {
                    // Nothing is posted; the exception exists only to carry the message into the
                    // log.
                    Timber.e(
                        IllegalArgumentException(
                            "Did not get a valid body=${messageBody} or title=${messageTitle} from RemoteMessage"
                        ),
                        "Notification was not sent",
                    )
                }
            }
        }
    }

    /**
     * Each new token triggers scheduling; the token itself is not passed to the scheduler.
     */
    override fun onNewToken(token: String) {
        Timber.d("Firebase new token generated: $token")

        val app = Contexts.getApplication(applicationContext)
        // Throws IllegalStateException naming the application class if the app is not a
        // Hilt-generated component holder, which EntryPoints.get below relies on.
        Preconditions.checkState(
            app is GeneratedComponentManagerHolder,
            "Expected application to implement GeneratedComponentManagerHolder. " +
                    "Check that you're passing in an application context that uses Hilt. "
                    + "Application class found: %s",
            app!!.javaClass,
        )

        (app as GeneratedComponentManagerHolder).componentManager()

        val entryPoint = EntryPoints.get(app, FirebaseEntryPoint::class.java)
        entryPoint.userDeviceTokenWorkScheduler().scheduleSendUserDeviceToken()
    }
}
