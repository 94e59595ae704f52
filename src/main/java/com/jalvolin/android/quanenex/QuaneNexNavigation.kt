package com.jalvolin.android.quanenex

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jalvolin.android.common.accountinfo.valnerio.ListeningCapDialog
import com.jalvolin.extensions.showSingle
import com.jalvolin.android.quanenex.settings.EbookColorScheme
import com.jalvolin.android.brareto.StartBrareToBottomSheetActivity
import com.jalvolin.common.contextmenu.AppContextMenu
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.domainmodels.Book
import com.jalvolin.tracking.Tracker

class QuaneNexNavigation(private val contextMenu: AppContextMenu, private val tracker: Tracker) : EbookNavigation {
    override fun showContextMenu(
        activity: FragmentActivity,
        book: Book,
        ebookColorScheme: EbookColorScheme,
    ) {
        // The menu reports errors against the ebook format. Only the Dark scheme gives a dark
        // menu; every other scheme gives a light one.
        val config =
            ContextMenuConfig(
                reportAnErrorFormat = Book.Edition.Format.Ebook,
                forceDarkTheme = ebookColorScheme == EbookColorScheme.Dark,
            )
        contextMenu.show(activity, book, config)
    }

    override fun showBrareTo(
        activity: FragmentActivity,
        bookId: Int,
    ) {
        val intent = Intent(activity, StartBrareToBottomSheetActivity::class.java)
        // These extra keys must match the keys StartBrareToBottomSheetActivity reads. Narration
        // rating is always off here.
        intent.putExtra("bookId", bookId)
        intent.putExtra("shouldShowNarrationRating", false)
        activity.startActivity(intent)
    }

    override fun showValneRioDialog(activity: FragmentActivity) {
        // The tag names this dialog in the fragment manager.
        ListeningCapDialog().showSingle(activity.supportFragmentManager, "ListeningCapDialog")
    }
}
