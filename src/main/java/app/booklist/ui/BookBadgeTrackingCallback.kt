/*
 * Handles a click on a book card's badge. With kind 0 it either toggles the book in the edit-mode
 * selection or logs an open_book event and opens the book. Any other kind opens the book's context
 * menu with the badge data. All collaborators (view model, tracker, dispatcher, lifecycle owner,
 * list tracking id) come from the listener cast to BookRemovalHolder. The book acted on is always
 * the constructor's book, not the clickedBook argument.
 */
package app.booklist.ui

import com.jalvolin.myhistory.BookClickListener
import app.books.removal.BookRemovalHolder
import com.jalvolin.dynamiccontent.paging.BookListState
import contextmenu.ContextMenuConfig
import app.logging.Logger2
import app.playback.bookflow.TrackingEvents
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import kotlinx.coroutines.flow.update
import java.util.LinkedHashMap

class BookBadgeTrackingCallback(
    private val kind: Int,
    private val book: Book,
    private val listener: BookClickListener,
) : Function2<Book, BadgeTrackingData, Unit> {
    override fun invoke(clickedBook: Book, badgeTrackingData: BadgeTrackingData) {
        // The cast runs on every call, so a listener that is not a BookRemovalHolder throws
        // ClassCastException before either branch.
        val holder = listener as BookRemovalHolder
        if (kind == 0) {
            val viewModel = holder.viewModel
            // Edit mode means the selection source currently holds Enabled; in any other state a
            // click opens the book instead.
            if (viewModel.selectionSource.value is BookListState.Enabled) {
                val selectionSource = viewModel.selectionSource
                val state = selectionSource.value
                if (state is BookListState.Enabled) {
                    // Toggle the book in the edit mode selection
                    selectionSource.update { current ->
                        val enabled = current as? BookListState.Enabled ?: return@update current
                        // Membership is by id, not by equality; with selection [A, B], clicking B
                        // gives [A] and clicking C gives [A, B, C].
                        val books = if (enabled.books.any { it.id == book.id }) {
                            enabled.books.filter { it.id != book.id }
                        } else {
                            enabled.books.toMutableList().apply { add(book) }
                        }
                        BookListState.Enabled(books)
                    }
                } else {
                    Logger2.d("Should not edit books when not in edit mode")
                }
            } else {
                val id = book.id
                val primaryBadgeId = badgeTrackingData.primaryBadgeId
                val secondaryBadgeId = badgeTrackingData.secondaryBadgeId
                // LinkedHashMap keeps book_id first, then the optional keys in this order; null
                // values are left out rather than stored.
                val parameters: MutableMap<String, Any> = LinkedHashMap()
                parameters["book_id"] = id
                val listTrackingId = holder.listTrackingId
                if (listTrackingId != null) {
                    parameters["list_tracking_id"] = listTrackingId
                }
                if (primaryBadgeId != null) {
                    parameters["primary_badge_id"] = primaryBadgeId
                }
                if (secondaryBadgeId != null) {
                    parameters["secondary_badge_id"] = secondaryBadgeId
                }
                // The event is sent before the book is opened, with the same parameter map passed
                // in both argument positions.
                holder.tracker.onSort(TrackingEvents.schemaEvent(3, parameters, "schema_version", "open_book", parameters))
                holder.dispatcher.openBook(holder.lifecycleOwner, book)
            }
        } else {
            // The context menu configuration carries only the list tracking id, which may be null.
            val configuration = ContextMenuConfig(listTrackingId = holder.listTrackingId)
            val menuViewModel = holder.dispatcher
            val lifecycleOwner = holder.lifecycleOwner

            menuViewModel.openContextMenu(lifecycleOwner, book, configuration, badgeTrackingData)
        }
    }
}
