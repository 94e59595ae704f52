/*
 * Shows an ongoing progress notification for downloads, using a lazily built builder on the shared
 * download channel. updateTextNotification looks up the book through the callbacks. If the book
 * exists, it puts the title in the content text and posts the notification under a fixed id, so
 * each call replaces the previous notification.
 */
package com.jalvolin.downloadmanager.notification

import android.content.Context
import androidx.core.app.NotificationCompat
import com.jalvolin.android.R
import com.jalvolin.downloadmanager.DownloadCallbacks
import com.jalvolin.downloadmanager.DownloadsNavigation

class DownloadProgressNotificationManager(
  context: Context,
  private val downloadCallbacks: DownloadCallbacks,
  private val downloadsNavigation: DownloadsNavigation,
) : DownloadNotificationManager(context) {

  val notificationBuilder: NotificationCompat.Builder by lazy {
    // The starting text fills the ticker and title, which stay fixed; only the content text
    // changes later.
    val startingText = context.getString(R.string.download_ongoing)

    NotificationCompat
      .Builder(context, "BBDownloadNotificationChannel.v3")
      .apply {
        setTicker(startingText)
        setContentTitle(startingText)
        setSmallIcon(R.drawable.bb_notis_icon)
        setStyle(NotificationCompat.BigTextStyle().bigText(""))
        // The notification is ongoing and never auto-cancels, so the user can't swipe it away.
        setOngoing(true)
        setOnlyAlertOnce(true)
        setSound(null)
        setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
        setAutoCancel(false)
        setContentIntent(downloadsNavigation.getOpenDownloadActivityIntent(context))
        setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        setCategory(NotificationCompat.CATEGORY_PROGRESS)
        priority = NotificationCompat.PRIORITY_DEFAULT
      }
  }

  internal suspend fun updateTextNotification(bookId: String) {
    // If no book is found, nothing is posted.
    val book = downloadCallbacks.getBook(bookId) ?: return
    notificationBuilder.run {
      setContentText(book.title)
      // The builder is shared, so settings from earlier calls persist and only the content text
      // changes.
      notificationManager.notify(
        1312312,
        build(),
      )
    }
  }
}
