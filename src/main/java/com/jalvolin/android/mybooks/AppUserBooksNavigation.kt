/*
 * Implements the user-books navigation contract. Two methods start activities by intent: the
 * my-books screen and a book's details screen. The third passes the book and its menu config to
 * the injected context menu.
 */
package com.jalvolin.android.mybooks

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.common.contextmenu.AppContextMenu
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.UserBooksNavigation

class AppUserBooksNavigation(
    val contextMenu: AppContextMenu,
) : UserBooksNavigation {
    override fun openMyBooks(activity: AppCompatActivity) {
        activity.startActivity(Intent(activity, MyBooksActivity::class.java))
    }

    override fun showBookDetails(
        activity: FragmentActivity,
        book: Book,
    ) {
        // BookDetailsActivity builds the intent from the book and this activity; this method adds
        // nothing to it.
        activity.startActivity(BookDetailsActivity.getIntent(book, activity))
    }

    override fun showContextMenu(
        activity: FragmentActivity,
        book: Book,
        config: ContextMenuConfig,
    ) {
        contextMenu.show(activity, book, config)
    }
}
