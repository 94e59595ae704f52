/*
 * Loads one book by id on viewModelScope and publishes the outcome two ways. bookLiveData receives
 * only successfully loaded books, while bookResult receives every result, including failures.
 * finishState is a plain field that callers read and change directly.
 */
package com.jalvolin.android.brareto

import com.jalvolin.domain.FetchFailure

import com.jalvolin.domain.FetchSuccess

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.bookaction.BookActionHandler
import com.jalvolin.domain.repository.BookRepository
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.launch
import timber.log.Timber

class FinishAndRateBookViewModel(
    private val bookRepository: BookRepository,
    internal val bookActionHandler: BookActionHandler,
) : ViewModel() {
    private val mutableBookResult = MutableLiveData<FetchResult<Book>>()
    val bookResult: LiveData<FetchResult<Book>> = mutableBookResult

    /**
     * Starts as RatingState. Changing it does not notify anyone, because it is not LiveData.
     */
    var finishState: FinishState = FinishState.RatingState

    private val bookMutableLiveData = MutableLiveData<Book>()
    val bookLiveData: LiveData<Book> = bookMutableLiveData

    fun loadBook(id: Int) {
        viewModelScope.launch {
            val result = bookRepository.getBookById(id)
            // Any other FetchResult subtype is neither logged nor sent to bookLiveData, but it
            // still reaches bookResult below.
            when (result) {
                is FetchSuccess -> {
                    Timber.d("Book loaded: %s", result.value)
                    // postValue queues delivery on the main thread. The synchronous setValue below
                    // therefore reaches bookResult observers first, so they can see a success
                    // before bookLiveData changes.
                    bookMutableLiveData.postValue(result.value)
                }

                is FetchFailure -> {
                    Timber.w(result.throwable, "Failed to load the book for BrareToActivity")
                }

                else -> Unit
            }
            // Assigning value must happen on the main thread. The coroutine resumes there because
            // viewModelScope dispatches on Main.
            mutableBookResult.value = result
        }
    }
}
