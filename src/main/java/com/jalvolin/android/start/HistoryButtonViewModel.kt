package com.jalvolin.android.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.jalvolin.userbooks.repository.UserBooksRepository

class HistoryButtonViewModel(
    userBooksRepository: UserBooksRepository
) : ViewModel() {

    /**
     * A null list from the repository counts as zero, so the mapped value is never null.
     */
    val myHistoryCount: LiveData<Int> =
        Transformations.map(userBooksRepository.allFinishedBooksLiveData()) { books -> books?.size ?: 0 }
}
