/*
 * Pairs a channel id with its name resource, which defaults to a fixed string.
 */
package app.notifications

import com.jalvolin.android.R

data class LocalNotificationChannel(
    val channelId: String,
    val channelNameRes: Int = R.string.s_notifications_channel_name
)
