package com.jalvolin.android.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.jalvolin.userbooks.repository.UserBooksRepository

class HistoryButtonViewModel(
    userBooksRepository: UserBooksRepository
) : ViewModel() {

    /**
     * The number of finished books, updated whenever the stored list changes.
     */
    val myHistoryCount: LiveData<Int> =
        userBooksRepository.allFinishedBooksFlow().asLiveData().map { books -> books.size }
}
