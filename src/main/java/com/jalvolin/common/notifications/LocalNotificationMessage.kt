/*
 * Holds what a local notification needs: the channel, an optional title, body, image uri, extras
 * and data uri, and an icon resource defaulting to bb_notis_icon.
 */
package com.jalvolin.common.notifications

import android.net.Uri
import androidx.annotation.DrawableRes
import com.jalvolin.android.R

data class LocalNotificationMessage(
    val notificationChannel: LocalNotificationChannel,
    val title: String?,
    val body: String?,
    val imageUri: Uri?,
    val intentExtras: List<Pair<String, String>>?,
    val intentData: Uri?,
    @param:DrawableRes val iconRes: Int = R.drawable.bb_notis_icon
)
