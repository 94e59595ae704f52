/*
 * Has the same (Bitmap?) -> Unit shape as BitmapTarget's callback. Given a loaded image, or null
 * after a failure, it posts the stored builder's notification through LocalNotificationManager
 * using the message's channel id and name resource.
 */
package com.jalvolin.common.notifications

import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat

internal class SendNotificationLambda(
    private val localNotificationMessage: LocalNotificationMessage,
    private val context: Context,
    private val notificationBuilder: NotificationCompat.Builder
) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        with(localNotificationMessage.notificationChannel) {
            LocalNotificationManager.postNotification(
                context = context,
                channelId = this.channelId,
                channelNameRes = this.channelNameRes,
                notificationBuilder = notificationBuilder,
                bitmap = bitmap
            )
        }
    }
}
