/*
 * Describes a local notification: its channel, an optional title, body, image, intent extras and
 * intent data, and an icon with a default.
 */
package app.notifications

import android.net.Uri
import com.jalvolin.android.R

data class LocalNotificationMessage(
    val notificationChannel: LocalNotificationChannel,
    val title: String?,
    val body: String?,
    val imageUri: Uri?,
    val intentExtras: List<*>?,
    val intentData: Uri?,
    val iconRes: Int = R.drawable.ic_local_notification
)
