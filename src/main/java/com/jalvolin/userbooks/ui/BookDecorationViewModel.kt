/*
 * Turns taps on book cards into one-shot navigation and context-menu events, and turns a user's
 * state of a book into what its card shows. Subclasses can override onBookItemClicked. Each call
 * to bookCardDecorationStateFlow builds a new flow from the repository and maps every emitted
 * UserBookState through toBookCardDecorationData, which applies the card configuration's show
 * flags one by one.
 */
package com.jalvolin.userbooks.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.common.live_data.SingleLiveEvent
import com.jalvolin.compose_ui.components.book_cards.BookCardDecorationData
import com.jalvolin.compose_ui.components.book_cards.BookCardDecorations
import com.jalvolin.compose_ui.components.book_cards.BookCardDownloadState
import com.jalvolin.compose_ui.components.book_cards.BookCardPublishYearState
import com.jalvolin.compose_ui.components.book_cards.BookCardRatingState
import com.jalvolin.compose_ui.components.book_cards.BookCardSavedState
import com.jalvolin.compose_ui.components.book_cards.BookCardSeriesState
import com.jalvolin.domain.repository.UserBookStateRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.RecommendationDislike
import com.jalvolin.domainmodels.audioBookIsbn
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.download.isAudioBookDownloaded
import com.jalvolin.domainmodels.download.isEbookDownloaded
import com.jalvolin.domainmodels.eBookIsbn
import com.jalvolin.domainmodels.hasAverageRating
import com.jalvolin.domainmodels.publishedYear
import com.jalvolin.domainmodels.userbookstate.LoadUserBookStateConfig
import com.jalvolin.domainmodels.userbookstate.UserBookState
import com.jalvolin.domainmodels.userbookstate.formattedRating
import com.jalvolin.domainmodels.userbookstate.showReadCheckmark
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 *  BookDecorationViewModel provides a utility to publish book specific decoration data to
 *  listeners that are interested in it.
 */
open class BookDecorationViewModel(
    private val userBookStateRepository: UserBookStateRepository,
) : ViewModel() {

    val navigateToBookWithId = SingleLiveEvent<Book>()
    val openContextMenu = SingleLiveEvent<ContextMenuMyBookInfo>()

    /**
     * Open so a subclass can replace the plain navigation event with its own handling.
     */
    open fun onBookItemClicked(book: Book) {
        navigateToBookWithId.value = book
    }

    fun onBookItemLongClicked(
        book: Book,
        listTrackingId: String? = null,
        recommendationDislike: RecommendationDislike? = null,
    ) {
        // Both ISBNs come from the book itself; the tracking id and dislike stay null unless the
        // caller passes them.
        openContextMenu.value =
            ContextMenuMyBookInfo(book, book.audioBookIsbn, book.eBookIsbn, listTrackingId, recommendationDislike)
    }

    /**
     * The card's decoration follows the user's state of the book; until the first state arrives
     * every decoration is unset.
     */
    fun bookCardDecorationStateFlow(
        book: Book,
        bookCardConfiguration: BookCardConfiguration,
    ): StateFlow<BookCardDecorationData> =
        userBookStateRepository
            .loadUserBookState(book, LoadUserBookStateConfig.fromBookCardConfiguration(bookCardConfiguration))
            .map { it.toBookCardDecorationData(book, bookCardConfiguration) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), BookCardDecorationData(null, null, null, null, null, null, null))
}

/**
 * A read checkmark wins over a progress value, so a card never shows both; a series part of zero
 * or less shows no series badge.
 */
internal fun UserBookState.toBookCardDecorationData(
    book: Book,
    configuration: BookCardConfiguration,
): BookCardDecorationData {
    // This is the book's own rating, which supplies the average; the bare bookRating below belongs
    // to the UserBookState and only decides hasUserRating.
    val rating = book.bookRating
    val partNumber = book.series?.partNumber
    val year = book.publishedYear
    // Copied into a local so the null check in the when below lets it be passed to Progress as
    // non-null.
    val progress = progress
    // The upstream only runs while the card collects, because of WhileSubscribed, and each call
    // starts a separate repository load.
    return BookCardDecorationData(
        downloadState = BookCardDownloadState(
            isAudioBookDownloaded = downloads.isAudioBookDownloaded(book),
            isEbookBookDownloaded = downloads.isEbookDownloaded(book),
        ),
        ratingState =
            if (configuration.showRating && rating != null && rating.hasAverageRating) {
                // For example, with showRating on and an average rating present, a user who has
                // not rated the book gets hasUserRating false and the formatted average as text.
                BookCardRatingState(hasUserRating = bookRating != null, ratingText = rating.averageRating.formattedRating)
            } else null,
        seriesState = if (configuration.showSeriesInfo && partNumber != null && partNumber > 0) BookCardSeriesState(partNumber) else null,
        publishYearState = if (configuration.showPublishYear && year != null) BookCardPublishYearState(year) else null,
        bookCardDecorations = when {
            // Branch order matters: if showIsReadInfo is off, a read book with progress still
            // shows Progress, and with both flags off neither decoration is shown.
            configuration.showIsReadInfo && showReadCheckmark -> BookCardDecorations.MarkedAsRead
            // bookCardsSpecialState is always null here, and the saved state carries the whole
            // UserBookState along with isSaved.
            configuration.showUserProgress && progress != null -> BookCardDecorations.Progress(progress)
            else -> null
        },
        bookCardsSpecialState = null,
        bookCardSavedState = if (configuration.showSavedState) BookCardSavedState(isSaved, this) else null,
    )
}
