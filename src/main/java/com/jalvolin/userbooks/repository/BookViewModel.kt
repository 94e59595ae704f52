/*
 * View model that exposes the user's sorted books and sort options, taking the LiveData and lists
 * straight from MyBooksRepository at construction. The nested Factory lets ViewModelProvider
 * obtain instances from the dependency component instead of calling the constructor.
 */
package com.jalvolin.userbooks.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.SortOption
import com.jalvolin.userbooks.di.UserBookComponent
import kotlinx.coroutines.CoroutineDispatcher

class BookViewModel(
    private val userBooksRepository: UserBooksRepository,
    private val myBooksRepository: MyBooksRepository,
    ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    val myBooksSorted: LiveData<List<Book>>
    val currentSortOption: MutableLiveData<SortOption>
    val availableSortOptions: List<SortOption>

    init {
        // Runs before the sorted list and sort option are read; its result is discarded.
        myBooksRepository.getMyBooks()
        myBooksSorted = myBooksRepository.getMyBooksSorted()
        currentSortOption = myBooksRepository.getCurrentSortOption()
        availableSortOptions = myBooksRepository.getAvailableSortOptions()
    }

    class Factory(private val userBookComponent: UserBookComponent) :
        ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only BookViewModel is supported, and the component supplies the instance along with
            // its dependencies.
            return if (modelClass == BookViewModel::class.java) {
                userBookComponent.bookViewModel() as T
            } else null as T
        }
    }
}
