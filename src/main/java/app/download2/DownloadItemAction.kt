package app.download2

import app.dialog.EditingState
import app.downloads.isSameIsbn
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

class DownloadItemAction(
    val holder: DownloadBookViewHolder, val item: DownloadedBook, val mode: Int
) : Function2<Book, BadgeTrackingData, Unit> {
    /**
     * The book and tracking data are ignored; the bound item decides what is acted on.
     */
    override fun invoke(book: Book, data: BadgeTrackingData) {
        // mode 0 handles a click, any other mode a long click
        if (mode != 0) {
            holder.longClickCallback(item)
            return
        }
        val downloadedBooksViewModel = holder.viewModel
        // Any batch state other than EditingState counts as not editing.
        val selected = downloadedBooksViewModel.batchUpdater.state.value as? EditingState
        // if we are not editing, the book itself is selected
        if (selected == null) {
            downloadedBooksViewModel.downloadedBooks.setValue(
                item.book
            )
            return
        }

        val selectedItems = selected.selected
        val updater = downloadedBooksViewModel.batchUpdater
        // if already selected, deselect
        if (selectedItems.any { it.isSameIsbn(item) }) {
            // This removes every entry with that ISBN, so no duplicate stays selected.
            val filtered = selectedItems.filter { !it.isSameIsbn(item) }
            // A new EditingState is set each time, so observers of the state see the change.
            updater.mutableState.setValue(EditingState(filtered))
        } else {
            // if not part of selection, add it
            val newSet = selectedItems + item
            updater.mutableState.setValue(EditingState(newSet))
        }
    }
}
