/*
 * Creates notification channels and posts notifications. postNotification optionally adds a
 * big-picture image, makes sure the channel exists, attaches a delete intent aimed at
 * NotificationDismissReceiver, and posts under an id taken from the current time.
 */
package com.jalvolin.common.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat

object LocalNotificationManager {

    fun createNotificationChannel(
        channelId: String?,
        @StringRes channelNameRes: Int?,
        context: Context,
    ) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelId != null) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val nameString = channelNameRes?.let {
                context.getString(it)
            }
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(
                channelId, nameString, importance
            )

            notificationManager.createNotificationChannel(channel)
        }
    }

    fun postNotification(
        context: Context,
        channelId: String?,
        @StringRes channelNameRes: Int?,
        notificationBuilder: NotificationCompat.Builder,
        bitmap: Bitmap?,
    ) {
        if (bitmap != null) {
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.bigPicture(bitmap)
            // The collapsed view shows the bitmap as the large icon, while the expanded
            // big-picture view shows no large icon.
            bigPictureStyle.bigLargeIcon(null as Bitmap?)

            notificationBuilder.setLargeIcon(bitmap)
            notificationBuilder.setStyle(bigPictureStyle)
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel with an id that already exists keeps that channel and may only update
        // its name, so this runs on every post.
        createNotificationChannel(channelId, channelNameRes, context)

        // toInt keeps only the low 32 bits of the millisecond clock, so the id can be negative;
        // the same value is also the PendingIntent request code.
        val notificationId = System.currentTimeMillis().toInt()
        val broadcastIntent = PendingIntent.getBroadcast(
            context,
            notificationId,
            Intent(context, NotificationDismissReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )
        notificationBuilder.setDeleteIntent(broadcastIntent)

        notificationManager.notify(
            notificationId,
            notificationBuilder.build()
        )
    }
}
