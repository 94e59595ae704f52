/*
 * Removes the given books, but first asks the view model through removeAnyBooks whether a
 * confirmation dialog is needed; if so it shows that dialog instead of removing anything itself.
 */
package app.books.removal

import androidx.fragment.app.I_2

import app.alertdialog.AlertDialogLauncher
import app.analytics.BookListCallbacks
import app.booklist.data.BookItem
import app.booklist5.BookListViewModel2

import com.jalvolin.common.ui.dialogs.DialogType

internal suspend fun removeBooksWithDialog(
    viewModel: BookListViewModel2,
    books: List<BookItem>,
    host: I_2,
    askBeforeRemove: Boolean,
    bookListCallbacks: BookListCallbacks?,
) {
    when (viewModel.removeAnyBooks(books)) {
        true -> {
            val dialog = DialogType.RemoveBooksFromMyBooks(books)
            AlertDialogLauncher.show(host, dialog, true)
        }
        // Only this branch uses askBeforeRemove and bookListCallbacks; the dialog branch passes
        // just the book list.
        false -> viewModel.removeBooks(books, askBeforeRemove, bookListCallbacks)
    }
}
