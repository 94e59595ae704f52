/*
 * Recycler view holder that renders a book as a Compose vertical card. The card shows decoration
 * state that it collects from the shared BookDecorationViewModel. A tap first logs an "open_book"
 * analytics event and then hands the book to the view model. A long press passes the book and this
 * list's tracking id to the view model instead.
 */
package com.jalvolin.userbooks.ui

import androidx.compose.runtime.collectAsState
import com.jalvolin.common.databinding.ItemVerticalBookCardComposeBinding
import com.jalvolin.common.ui.LifecycleViewHolder
import com.jalvolin.compose_ui.components.book_cards.VerticalListBookCardItem
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker

class VerticalBookViewHolder(
    val binding: ItemVerticalBookCardComposeBinding,
    val bookDecorationViewModel: BookDecorationViewModel,
    val listTrackingId: String?,
    val tracker: Tracker,
) : LifecycleViewHolder(binding.root) {
    /**
     * Fixed to the series configuration, so every card this holder binds uses the same decoration
     * setup.
     */
    val bookCardConfiguration: BookCardConfiguration = BookCardConfiguration.series

    fun bind(book: Book, position: Int) {
        // Calling setContent on each bind replaces the previous composition, so a recycled holder
        // shows only the newly bound book.
        binding.composeView.setContent {
            AndroidTheme {
                // collectAsState recomposes the card whenever the view model's flow emits new
                // decoration data for this book.
                val cardState =
                    bookDecorationViewModel.bookCardDecorationStateFlow(book, bookCardConfiguration).collectAsState()
                VerticalListBookCardItem(
                    book = book,
                    bookCardDecorationDataState = cardState,
                    // Lets UI tests find the card by its list position and title
                    testTag = "positionInList-$position-itemTitle-${book.title}",
                    onClick = {
                        val properties = LinkedHashMap<String, Any>()
                        properties["book_id"] = book.id
                        listTrackingId?.let { properties["list_tracking_id"] = it }
                        properties["schema_version"] = 2
                        tracker.trackEvent(JalvoLinAnalyticsEvent("open_book", properties))
                        bookDecorationViewModel.onBookItemClicked(book)
                    },
                    onLongClick = {
                        bookDecorationViewModel.onBookItemLongClicked(book, listTrackingId)
                    },
                )
            }
        }
    }
}
