package com.jalvolin.android.mybooks.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData

import com.jalvolin.common.live_data.Event
import com.jalvolin.common.state.LoadState
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.userbooks.decoration.DefaultUserBookStateRepository
import com.jalvolin.userbooks.repository.MyBooksRepository
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import com.jalvolin.userbooks.ui.BookDecorationViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart

/**
 * The My Books row on the home screen: the user's books in the default order, with the sync's
 * progress while the list is still empty.
 */
class MyBooksHomeViewModel(
    myBooksRepository: MyBooksRepository,
    loginStorage: LoginStorage,
    dataSyncService: LegacyDataSyncService,
    userBookStateRepository: DefaultUserBookStateRepository,
) : BookDecorationViewModel(userBookStateRepository) {

    /** Where the row was scrolled when it last left composition. */
    var bookListScrollIndex = 0
    var bookListScrollOffset = 0

    val liveSyncState: Flow<LoadState<Unit>> = dataSyncService.liveSyncState.asFlow()

    val navigateToFindABookMutable = MutableLiveData<Event<Unit>>()

    /**
     * Logged out shows nothing. Books show as soon as there are any; an empty list is Loading
     * while the sync runs, Error when it failed, and otherwise Loaded with no books. A sync that
     * has not reported yet counts as done, as the row reads it.
     */
    val state: LiveData<MyBooksHomeState> = combine(
        loginStorage.liveIsLoggedIn().asFlow(),
        myBooksRepository.myBooksDefaultSortingFlow,
        liveSyncState.onStart { emit(LoadState.Success(Unit)) },
    ) { isLoggedIn, books, syncState ->
        when {
            !isLoggedIn -> MyBooksHomeState.NotLoggedIn
            books.isNotEmpty() -> MyBooksHomeState.Loaded(books)
            syncState is LoadState.Loading -> MyBooksHomeState.Loading
            syncState is LoadState.Error -> MyBooksHomeState.Error
            else -> MyBooksHomeState.Loaded(books)
        }
    }.asLiveData()
}
