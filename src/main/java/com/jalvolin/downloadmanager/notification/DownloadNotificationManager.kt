/*
 * Base class that holds the system NotificationManager and sets up the download notification
 * channel on Android O and later. createChannelIfNeeded first deletes older channels whose id
 * starts with groupName, except the current one. It then creates the current channel and a channel
 * group with the given id.
 */
package com.jalvolin.downloadmanager.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.jalvolin.android.R

open class DownloadNotificationManager(val context: Context) {

  val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
    as NotificationManager

  fun createChannelIfNeeded(groupId: String, groupName: String) {
    // Notification channels don't exist before API 26.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

    notificationManager.run {
      notificationChannels.forEach {
        // For example, with groupName "BBDownloadNotificationChannel", an id ending ".v2" is
        // deleted and ".v3" is kept.
        if (it.id.startsWith(groupName) && it.id != "BBDownloadNotificationChannel.v3") {
          deleteNotificationChannel(it.id)
        }
      }

      val name = context.getString(R.string.general_downloads)
      val descriptionText = context.getString(R.string.app_name)
      val importance = NotificationManager.IMPORTANCE_DEFAULT
      val channel = NotificationChannel(
        "BBDownloadNotificationChannel.v3",
        name,
        importance,
      ).apply {
        enableLights(false)
        setSound(null, null)
        enableVibration(false)
        description = descriptionText
        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
      }

      // Creating a channel that already exists is allowed, and the system keeps the settings the
      // user changed.
      createNotificationChannel(channel)
      createNotificationChannelGroup(NotificationChannelGroup(groupId, name))
    }
  }
}
