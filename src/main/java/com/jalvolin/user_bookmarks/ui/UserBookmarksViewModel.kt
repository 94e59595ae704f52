package com.jalvolin.user_bookmarks.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domainmodels.UserBookmark
import com.jalvolin.user_bookmarks.repository.UserBookmarksRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Shared by the bookmark dialogs and the player or reader that hosts them (activity scope): the
 * dialogs send the chosen bookmark through [eventSender], and the host collects [eventReceiver].
 */
class UserBookmarksViewModel(
    private val userBookmarksRepository: UserBookmarksRepository,
    loginStorage: LoginStorage,
) : ViewModel() {

    private val events = Channel<Event>(Channel.BUFFERED)
    val eventSender: SendChannel<Event> = events

    /**
     * Each event goes to one collector, once.
     */
    val eventReceiver: Flow<Event> = events.receiveAsFlow()

    val liveIsLoggedIn: LiveData<Boolean> = loginStorage.liveIsLoggedIn()

    /**
     * The stored bookmarks of the book, following every change to them.
     */
    fun userBookmarks(isbn: String): LiveData<List<UserBookmark>> =
        userBookmarksRepository.getUserBookmarks(isbn).asLiveData()

    /**
     * Refreshes the stored bookmarks of the book from the server.
     */
    fun fetchUserBookmarks(isbn: String) {
        viewModelScope.launch { userBookmarksRepository.updateUserBookmarks(isbn) }
    }

    suspend fun addUserBookmarkAsync(bookmark: UserBookmark) {
        userBookmarksRepository.addUserBookmark(bookmark)
    }

    fun removeBookmark(uuid: String) {
        viewModelScope.launch { userBookmarksRepository.removeUserBookmark(uuid) }
    }

    /**
     * Undo of a removal: the same bookmark, uuid included, is added again.
     */
    fun restoreBookmark(bookmark: UserBookmark) {
        viewModelScope.launch { userBookmarksRepository.addUserBookmark(bookmark) }
    }
}
