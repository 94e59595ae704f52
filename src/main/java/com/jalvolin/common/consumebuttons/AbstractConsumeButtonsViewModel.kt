/*
 * Defines the contract for view models behind consume buttons. It exposes observable button states
 * for the home and details views and the results of preparing the player and of starting to
 * listen. Its actions load a book by id and listen to or read a book.
 */
package com.jalvolin.common.consumebuttons

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.common.LoadState
import com.jalvolin.domainmodels.Book

abstract class AbstractConsumeButtonsViewModel: ViewModel() {

    abstract val homeState: LiveData<ConsumeButtonsViewState>
    abstract val detailsState: LiveData<ConsumeButtonsViewState>
    abstract val livePlayerPrepareSuccess: LiveData<Boolean>
    abstract val liveListenLoadState: LiveData<LoadState<Unit>>

    abstract fun loadBook(bookId: Int)
    abstract fun listenToBook(book: Book)
    abstract fun readBook(activity: FragmentActivity, book: Book)

    /**
     * Each subclass provides its own ViewModelProvider.Factory for creating its concrete view
     * model.
     */
    abstract class AbstractFactory: ViewModelProvider.Factory

}
