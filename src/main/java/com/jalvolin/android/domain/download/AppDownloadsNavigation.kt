/*
 * Implements the download manager's navigation by opening app screens: the login dialog, book
 * details, the downloads screen, the context menu and the license-error handler. Only
 * getOpenDownloadActivityIntent builds a PendingIntent; the other methods act at once on the given
 * context or activity.
 */
package com.jalvolin.android.domain.download

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.FragmentActivity
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.android.downloadmanager.DownloadActivity
import com.jalvolin.android.player.license.AppLicenseErrorHandler
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.common.contextmenu.AppContextMenu
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.domainmodels.Book
import com.jalvolin.downloadmanager.DownloadsNavigation
import com.jalvolin.tracking.Tracker

class AppDownloadsNavigation(
    private val contextMenu: AppContextMenu,
    private val tracker: Tracker
) : DownloadsNavigation {

    override fun navigateToLoginScreen(context: Context) {
        LoginDialog.show(context)
    }

    /**
     * TaskStackBuilder adds DownloadActivity's declared parent activities, so going back from it
     * returns to that parent. The request code is the current time cut down to Int, so calls made
     * at different moments get different codes. FLAG_CANCEL_CURRENT cancels an earlier matching
     * PendingIntent with the same code before a new one is created.
     */
    override fun getOpenDownloadActivityIntent(context: Context): PendingIntent =
        TaskStackBuilder.create(context)
            .addNextIntentWithParentStack(Intent(context, DownloadActivity::class.java))
            .getPendingIntent(
                System.currentTimeMillis().toInt(),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )!!

    override fun showBookDetails(activity: Activity, book: Book) {
        activity.startActivity(BookDetailsActivity.getIntent(book, activity))
    }

    override fun showDownloads(activity: Activity) {
        // Unlike the PendingIntent, this starts DownloadActivity directly on top of the caller,
        // with no parent stack.
        activity.startActivity(Intent(activity, DownloadActivity::class.java))
    }

    override fun showContextMenu(
        activity: FragmentActivity,
        book: Book,
        config: ContextMenuConfig
    ) {
        contextMenu.show(activity, book, config)
    }

    override fun showDownloadLicenseError(activity: FragmentActivity, throwable: Throwable) {
        // A new handler is created for each error, using the tracker held by this class.
        AppLicenseErrorHandler(activity, tracker).handleError(throwable)
    }
}
