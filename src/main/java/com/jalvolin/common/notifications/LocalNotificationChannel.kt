/*
 * Pairs a channel id with its name string resource, defaulting to general_push_notifications.
 */
package com.jalvolin.common.notifications

import androidx.annotation.StringRes
import com.jalvolin.android.R

data class LocalNotificationChannel(
    val channelId: String,
    @param:StringRes val channelNameRes: Int = R.string.general_push_notifications,
)
