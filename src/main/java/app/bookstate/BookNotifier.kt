/*
 * Posts an ongoing, silent notification showing a book's title, loaded from the repository by
 * UUID. One builder is created lazily on first use and reused, so each post overwrites the title
 * on that same builder and, sharing one notification id, replaces the previous notification.
 */
package app.bookstate

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.collect.BookRepository
import com.jalvolin.audioplayer.notification.NotificationHelper
import app.util.lazyUnsafe

class BookNotifier(
    context: Context,
    val bookRepository: BookRepository,
    val bookProvider: BookStateManager
) :
    NotificationHelper(context, 1) {

    /**
     * The content text stays at the fixed Author placeholder; only the title is replaced for each
     * book.
     */
    val notificationBuilder: Lazy<NotificationCompat.Builder> =
        lazyUnsafe {
            NotificationCompat.Builder(context, "pause_notification_channel").apply {
                setContentTitle("Title")
                setContentText("Author")
                setSilent(true)
                setSmallIcon(android.R.drawable.ic_media_play)
                setUsesChronometer(false)
                setOngoing(true)
                setOnlyAlertOnce(true)
            }
        }


    companion object {
        const val NOTIFICATION_ID = 1312312
    }

    suspend fun showBookNotification(bookUuid: String) {
        val data = bookRepository.loadItems(bookUuid)
        // If loadItems returns null, nothing is posted.
        data?.let {

            val notification = notificationBuilder.value.apply {
                setContentTitle(it.title)
            }.build()
            (notificationManager as NotificationManager).notify(
                NOTIFICATION_ID,
                notification
            )

        }

    }
}
