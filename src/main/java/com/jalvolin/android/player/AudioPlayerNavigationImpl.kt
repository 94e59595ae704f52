/*
 * Implements the audio player's navigation hooks, each of which launches a screen or dialog from
 * the given FragmentActivity. Context menus go through the injected AppContextMenu with a fixed
 * player configuration. Downloads and the BrareTo sheet start activities by explicit intent, while
 * the listening cap and login dialogs are shown over the activity.
 */
package com.jalvolin.android.player

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.jalvolin.android.common.accountinfo.valnerio.ListeningCapDialog
import com.jalvolin.android.downloadmanager.DownloadActivity
import com.jalvolin.android.brareto.StartBrareToBottomSheetActivity
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.audioplayer.ui.AudioPlayerNavigation
import com.jalvolin.common.contextmenu.AppContextMenu
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.domainmodels.Book
import com.jalvolin.extensions.showSingle
import com.jalvolin.tracking.Tracker

class AudioPlayerNavigationImpl(
    val contextMenu: AppContextMenu,
    val tracker: Tracker,
) : AudioPlayerNavigation {

    /**
     * The player's menu is forced into the dark theme and cannot navigate to the book or its
     * series. It reports errors against the audiobook format and finishes the player activity if
     * it navigates away. No list tracking id or dislike option is passed.
     */
    override fun showContextMenu(
        activity: FragmentActivity,
        book: Book,
    ) = contextMenu.show(
        activity,
        book,
        ContextMenuConfig(
            enableNavigationToBook = false,
            enableNavigationToSeries = false,
            listTrackingId = null,
            reportAnErrorFormat = Book.Edition.Format.AudioBook,
            forceDarkTheme = true,
            finishActivityOnNavigation = true,
            recommendationDislike = null,
        )
    )

    override fun showDownloads(activity: FragmentActivity) {
        activity.startActivity(Intent(activity, DownloadActivity::class.java))
    }

    override fun showBrareTo(
        activity: FragmentActivity,
        bookId: Int,
    ) {
        // The extra keys must match what StartBrareToBottomSheetActivity reads, and narration
        // rating is always requested from this screen.
        val intent = Intent(activity, StartBrareToBottomSheetActivity::class.java)
        intent.putExtra("bookId", bookId)
        intent.putExtra("shouldShowNarrationRating", true)
        activity.startActivity(intent)
    }

    override fun showValneRioDialog(activity: FragmentActivity) {
        // The dialog is shown through the activity's support fragment manager under the fixed tag
        // ListeningCapDialog.
        ListeningCapDialog().showSingle(activity.supportFragmentManager, "ListeningCapDialog")
    }

    override fun showLoginDialog(activity: FragmentActivity) {
        LoginDialog.show(activity)
    }
}
