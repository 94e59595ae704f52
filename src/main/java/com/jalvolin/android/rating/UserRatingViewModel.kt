package com.jalvolin.android.rating

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalvolin.domainmodels.user_books.NarrationRating
import com.jalvolin.domainmodels.user_books.Rating
import com.jalvolin.domainmodels.user_books.isValid

import com.jalvolin.common.flow.CombineTransform

import events.bookEvent

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import com.jalvolin.common.storage.LoginStorage

import loginimpl.LoginStorageImpl

import ratings.NarrationLoginRequiredAction
import ratings.RatingLoginRequiredAction

import repository.UserBooksRepository

import tracking.EventTrackerImpl
import tracking.EventType

import userbooks.SaveNarrationRatingAction
import userbooks.SaveRatingAction
import userbooks.UserBooksRepositoryImpl

class UserRatingViewModel(
    val userBooksRepository: UserBooksRepository,
    val loginStorage: LoginStorage,
) : ViewModel() {

    val ratingEvents = MutableSharedFlow<Any>()
    val ratingEventsFlow = ratingEvents

    /**
     * Each call builds a new StateFlow that holds Pair(null, null) until both rating flows have
     * emitted. The cast accepts only UserBooksRepositoryImpl.
     */
    fun getRatingState(bookId: Int) = (userBooksRepository as UserBooksRepositoryImpl).let { repository ->
        combine(
            repository.observeRating(bookId),
            repository.observeNarrationRating(bookId),
            CombineTransform(6, null),
        ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Pair(null, null))
    }

    fun rateBook(bookId: Int, rating: Int) {
        // When logged out, only the login-required action runs. Nothing is saved or tracked.
        if (!(loginStorage as LoginStorageImpl).isLoggedIn()) {
            viewModelScope.launch(block = RatingLoginRequiredAction(this, null))
            return
        }
        val newRating = Rating(bookId = bookId, rating = rating)
        val repository = userBooksRepository as UserBooksRepositoryImpl
        // Invalid ratings are dropped without saving, tracking or any event.
        if (newRating.isValid()) {
            // The save runs in the repository's scope, not viewModelScope. Tracking below happens
            // right away without waiting for the save to finish.
            repository.launch(block = SaveRatingAction(repository, newRating, null))
            val ratedBookId = newRating.bookId
            val value = newRating.rating
            (repository.eventTracker as EventTrackerImpl).track(
                bookEvent(ratedBookId, EventType.Rating, value = value),
                ratedBookId,
            )
        }
    }

    fun rateNarration(bookId: Int, rating: Int) {
        // When logged out, only the narration login-required action runs. Nothing is saved or
        // tracked.
        if (!(loginStorage as LoginStorageImpl).isLoggedIn()) {
            viewModelScope.launch(block = NarrationLoginRequiredAction(this, null))
            return
        }
        val newRating = NarrationRating(bookId = bookId, rating = rating)
        val repository = userBooksRepository as UserBooksRepositoryImpl
        // Same flow as rateBook: an invalid narration rating is dropped, and a valid one is saved
        // in the repository's scope and tracked at once.
        if (newRating.isValid()) {
            repository.launch(block = SaveNarrationRatingAction(repository, newRating, null))
            val ratedBookId = newRating.bookId
            val value = newRating.rating
            (repository.eventTracker as EventTrackerImpl).track(
                bookEvent(ratedBookId, EventType.NarrationRating, value = value),
                ratedBookId,
            )
        }
    }
}
