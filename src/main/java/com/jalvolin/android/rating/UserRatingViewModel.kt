package com.jalvolin.android.rating

import androidx.lifecycle.ViewModel

import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.userbooks.db.NarrationRating
import com.jalvolin.userbooks.db.Rating
import com.jalvolin.userbooks.repository.UserBooksRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class UserRatingViewModel(
    val userBooksRepository: UserBooksRepository,
    val loginStorage: LoginStorage,
) : ViewModel() {

    /**
     * The user's own book and narration rating, each null until given.
     */
    fun ratingState(bookId: Int): Flow<Pair<Rating?, NarrationRating?>> =
        combine(
            userBooksRepository.bookRatingFlow(bookId),
            userBooksRepository.narrationRatingFlow(bookId),
        ) { rating, narrationRating -> Pair(rating, narrationRating) }

    fun handleAddBookRating(rating: Int, bookId: Int) {
        // When logged out nothing is saved. The repository drops ratings outside 1..5.
        if (!loginStorage.isLoggedIn) return
        userBooksRepository.addRating(Rating(bookId, rating))
    }

    fun handleAddNarrationRating(rating: Int, bookId: Int) {
        // Same rule as the book rating.
        if (!loginStorage.isLoggedIn) return
        userBooksRepository.addNarrationRating(NarrationRating(bookId, rating))
    }
}
