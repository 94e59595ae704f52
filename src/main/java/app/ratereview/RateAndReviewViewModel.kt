/*
 * View model for the rate-and-review flow that exposes a nullable state stream and starts
 * observing book flags as soon as it is built.
 */
package app.ratereview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.book.repository.BookService
import app.book.repository.ReviewPromptManager
import app.book.repository.UserBooksRepository
import app.session.SessionPrefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RateAndReviewViewModel(
    val bookRepository: BookService,
    val appSharedStorage: SessionPrefs,
    val userBooksRepository: UserBooksRepository,
    val googlePlayReviewPromptRepository: ReviewPromptManager,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * State starts as null, meaning nothing has been loaded yet.
     */
    val mutableState: MutableStateFlow<State?> = MutableStateFlow(null)
    /**
     * A read-only view of mutableState for observers; writes go through mutableState.
     */
    val state: StateFlow<State?> = mutableState.asStateFlow()
    /**
     * Starts false.
     */
    var hasRequestedReview = false

    /**
     * The observer coroutine receives this view model and is tied to viewModelScope, so it stops
     * when the view model is cleared.
     */
    init {
        viewModelScope.launch(block = ObserveBookFlagsCoroutine(this))
    }
}
