/*
 * Gives the UI the repository's list of the user's books as LiveData, and supplies a factory that
 * gets the view model from a UserBookComponent.
 */
package com.jalvolin.bookrepository

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.userbooks.di.UserBookComponent

class BookViewModel constructor(
    val repository: BookRepository
) : ViewModel() {
    val myBooks: LiveData<List<Book>> = repository.myBooks

    class Factory(val userBookComponent: UserBookComponent) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = when (modelClass) {
            BookViewModel::class.java -> {
                // BookViewModel has no no-argument constructor, so the instance comes from the
                // component, which provides the repository.
                userBookComponent.bookViewModel() as T
            }
            else -> null as T
        }
    }
}
