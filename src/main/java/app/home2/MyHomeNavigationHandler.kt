/*
 * Turns a click on a book in the home screen into a call on fragment.userBooksNavigation, with the
 * fixed type given at construction choosing the cast and the call. The argument must match that
 * type, or invoke throws ClassCastException.
 */
package app.home2

import app.analytics.MyBooksTab
import app.contextmenu.ContextMenuMyBookInfo
import com.jalvolin.android.homefragment.MyHomeFragment
import com.jalvolin.domainmodels.Book
import contextmenu.ContextMenuConfig

// Helper for navigation actions: type 0 opens a book, any other type opens its context menu
class MyHomeNavigationHandler(
    private val fragment: MyHomeFragment,
    private val type: Int,
) : Function1<Any?, Unit> {
    override fun invoke(action: Any?) {
        when (type) {
            0 -> {
                val book = action as Book
                fragment.userBooksNavigation.openBook(fragment.requireActivity(), book)
            }
            else -> {
                // Only the book and extras are taken from the info object; the context menu config
                // is built fresh on each call.
                val info = action as ContextMenuMyBookInfo
                fragment.userBooksNavigation.openContextMenu(
                    fragment.requireActivity(),
                    info.book,
                    ContextMenuConfig(activeTab = MyBooksTab.source()),
                    info.extras,
                )
            }
        }
    }
}
