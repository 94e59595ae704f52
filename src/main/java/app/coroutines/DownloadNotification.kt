/*
 * Builds a PendingIntent that launches DownloadActivity with its declared parent activities placed
 * beneath it on the back stack.
 */
package app.coroutines

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.jalvolin.android.downloadmanager.DownloadActivity
import downloads.DownloadPreferences
import notifications.PendingIntentFactory
import routing.Router

class DownloadNotification(
    private val preferences: DownloadPreferences,
    private val dataSource: Router
) : PendingIntentFactory {
    /**
     * Creates a PendingIntent that opens DownloadActivity on top of its parent stack.
     */
    fun createPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, DownloadActivity::class.java)
        // The request code is the current time truncated to Int, so successive calls usually
        // differ. FLAG_CANCEL_CURRENT cancels any matching existing PendingIntent first, and
        // FLAG_IMMUTABLE keeps senders from altering the intent.
        val requestCode = System.currentTimeMillis().toInt()
        return TaskStackBuilder.create(context)
            .run {
                addParentStack(ComponentName(context, DownloadActivity::class.java))
                addNextIntent(intent)
                getPendingIntent(
                    requestCode,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )!!
            }
    }
}
