/*
 * Exposes one book's rating and narration rating as a single paired state, taking the book id from
 * the saved state. It also holds a refresh event flow that the Reviews*Waiter classes emit into.
 */
package app.reviews

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.book.repository.TranslationProvider
import app.book.repository.UserBooksRepository
import app.session.SessionPrefs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class UserBookViewModel(
    private val userBooksRepository: UserBooksRepository,
    private val loginStorage: SessionPrefs,
    savedStateHandle: SavedStateHandle,
    private val marketTranslationsRepository: TranslationProvider,
) : ViewModel() {
    /**
     * checkNotNull throws IllegalStateException during construction when "bookId" is absent.
     */
    private val bookId: Int = checkNotNull(savedStateHandle["bookId"])
    /**
     * combine emits only once both flows have a value. Until then, or with no subscribers, the
     * state reads null to null.
     */
    val bookState =
        combine(
            userBooksRepository.observeRatings(bookId),
            userBooksRepository.observeNarrationRatings(bookId)
        ) { rating, narrationRating ->
            rating to narrationRating
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null to null)

    /**
     * Public and mutable so that the waiter classes can emit into it. With no replay, a refresh
     * sent while nothing collects is dropped.
     */
    val _refreshEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    val refreshEventsFlow: SharedFlow<Unit> = _refreshEvents

}
