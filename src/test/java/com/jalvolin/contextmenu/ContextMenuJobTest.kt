/*
 * Opens a real BookListActivity for a book list and asks its user-books navigation to show the
 * context menu for a book. After the main looper is idled, the menu must be a ContextMenuFragment
 * tagged context_menu. It must be shown as a dialog, hold the book under arg_book and have
 * composed content.
 */
package com.jalvolin.contextmenu

import androidx.compose.ui.platform.ComposeView
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.plainBook
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ContextMenuJobTest {

    @Test
    fun aBooksMenuOpensOverItsListWithTheBook() {
        val context = RuntimeEnvironment.getApplication()
        val intent = BookListActivity.getIntent(context, "https://api.jalvolin.com/api/lists/1", "Top", CollectionType.Book)
        val activity = Robolectric.buildActivity(BookListActivity::class.java, intent).setup().get()

        // The list's long press goes through the graph's navigation to its context menu.
        activity.userBooksNavigation.showContextMenu(activity, plainBook(), ContextMenuConfig(listTrackingId = "top"))
        ShadowLooper.idleMainLooper()

        val menu = activity.supportFragmentManager.findFragmentByTag("context_menu") as ContextMenuFragment
        assertTrue(menu.requireDialog().isShowing)
        // plainBook() is expected to carry id 1, and the stored argument must match it.
        assertEquals(1, menu.requireArguments().getParcelable<Book>("arg_book")!!.id)
        // A ComposeView with at least one child shows that the menu content was composed.
        assertTrue((menu.requireView() as ComposeView).childCount > 0)
    }
}
