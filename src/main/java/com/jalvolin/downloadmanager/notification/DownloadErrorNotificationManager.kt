/*
 * Provides a lazily built builder for download error notifications, posted on the shared download
 * channel that the base class sets up.
 */
package com.jalvolin.downloadmanager.notification

import android.content.Context
import androidx.core.app.NotificationCompat
import com.jalvolin.android.R
import com.jalvolin.downloadmanager.DownloadsNavigation

class DownloadErrorNotificationManager(
  context: Context,
  private val downloadNavigation: DownloadsNavigation,
) : DownloadNotificationManager(context) {

  /**
   * The builder is created once on first access and then reused, so settings made on it carry over
   * between uses.
   */
  val notificationBuilder: NotificationCompat.Builder by lazy {

    NotificationCompat
      .Builder(context, "BBDownloadNotificationChannel.v3").apply {
        setSmallIcon(R.drawable.ic_alert_20)
        setStyle(NotificationCompat.BigTextStyle().bigText(""))
        // The notification is not ongoing and auto-cancels, so it can be swiped away and is
        // dismissed when tapped.
        setOngoing(false)
        setOnlyAlertOnce(true)
        setSound(null)
        setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
        setAutoCancel(true)
        setContentIntent(downloadNavigation.getOpenDownloadActivityIntent(context))
        setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        setCategory(NotificationCompat.CATEGORY_ERROR)
        // Priority only applies below Android O. From O on, the channel's importance governs.
        priority = NotificationCompat.PRIORITY_MAX
      }
  }
}
