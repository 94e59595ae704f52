/*
 * Implements MyHistoryNavigation by turning each request into a platform action: book details open
 * through an intent built by BookDetailsActivity, and context menus go to the injected
 * AppContextMenu with the caller's config.
 */
package com.jalvolin.android.myhistory

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.common.contextmenu.AppContextMenu
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.domainmodels.Book
import com.jalvolin.myhistory.MyHistoryNavigation

class AppMyHistoryNavigation(val contextMenu: AppContextMenu) :
    MyHistoryNavigation {

    override fun showBookDetails(activity: Activity, book: Book) {
        activity.startActivity(BookDetailsActivity.getIntent(book, activity))
    }

    override fun showContextMenu(activity: FragmentActivity, book: Book, config: ContextMenuConfig) {
        contextMenu.show(activity, book, config)
    }
}
