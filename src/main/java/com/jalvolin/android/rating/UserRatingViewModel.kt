package com.jalvolin.android.rating

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.userbooks.db.NarrationRating
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.repository.UserBooksRepository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class UserRatingViewModel(
    val userBooksRepository: UserBooksRepository,
    val loginStorage: LoginStorage,
) : ViewModel() {

    val ratingEvents = MutableSharedFlow<Any>()
    val ratingEventsFlow = ratingEvents

    /**
     * Each call builds a new StateFlow that holds Pair(null, null) until both rating flows have
     * emitted.
     */
    fun getRatingState(bookId: Int) = userBooksRepository.let { repository ->
        combine(
            repository.bookRatingFlow(bookId),
            repository.narrationRatingFlow(bookId),
        ) { rating, narrationRating -> Pair(rating, narrationRating) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Pair(null, null))
    }

    fun handleAddBookRating(rating: Int, bookId: Int) {
        // When logged out, nothing is saved.
        if (!loginStorage.isLoggedIn) {
            return
        }
        val newRating = Rating(bookId = bookId, rating = rating)
        val repository = userBooksRepository
        // Invalid ratings (outside 1..5) are dropped by the repository without saving. The save
        // runs in the repository's scope, not viewModelScope.
        repository.addRating(newRating)
    }

    fun handleAddNarrationRating(rating: Int, bookId: Int) {
        // When logged out, nothing is saved.
        if (!loginStorage.isLoggedIn) {
            return
        }
        val newRating = NarrationRating(bookId = bookId, rating = rating)
        val repository = userBooksRepository
        // Same flow as handleAddBookRating: an invalid narration rating is dropped, and a valid
        // one is saved in the repository's scope.
        repository.addNarrationRating(newRating)
    }
}
