/*
 * Serves two unrelated callbacks picked by kind, with untyped fields cast in each branch. Kind 0
 * adds a custom accessibility action labelled with extra that calls onBookClicked for the book.
 * Any other kind passes the sort event's value to a string callback and then stores it in a
 * MutableState. Fields that do not match the kind throw ClassCastException.
 */
package app.booklist.ui

import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions.CustomActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.jalvolin.myhistory.BookClickListener
import app.sort.BookListSortEvent
import com.jalvolin.domainmodels.Book

class BookSelectionCallback(
    private val kind: Int,
    private val callback: Any,
    private val item: Parcelable,
    private val extra: Any,
) : Function1<Any?, Unit> {
    override fun invoke(argument: Any?) {
        if (kind == 0) {
            val properties = argument as SemanticsPropertyReceiver
            val book = item as Book
            val onClickListener = callback as BookClickListener
            val label = extra as String

            // The action list holds only this one action, and it runs onBookClicked when the
            // accessibility service triggers it.
            properties.set(CustomActions, listOf(CustomAccessibilityAction(

                 label,
                 { onClickListener.onBookClicked(book) }
            )
            )
            )
        } else {
            // The callback sees the new value before the state is updated.
            val sort = item as BookListSortEvent
            (callback as (String) -> Unit)(sort.value)
            (extra as MutableState<String>).value = sort.value
        }
    }
}
