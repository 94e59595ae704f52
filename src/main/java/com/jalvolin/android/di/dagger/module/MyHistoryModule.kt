package com.jalvolin.android.di.dagger.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import com.jalvolin.android.domain.api.interactor.StateChanged
import com.jalvolin.android.domain.myhistory.service.MyHistoryService
import com.jalvolin.myhistory.MyHistoryObserver
import io.reactivex.BackpressureStrategy

/**
 * Its factories create the book API from Retrofit; the history observer reports the id of each
 * book removed from the history.
 */
class MyHistoryModule {
    fun providesHistoryObserver(myHistoryService: MyHistoryService): MyHistoryObserver =
        object : MyHistoryObserver {
            override fun observeMyHistoryRemovals(): LiveData<Int> =
                myHistoryService.historyObserver()
                    .ofType(StateChanged.BookRemovedFromHistory::class.java)
                    .map { it.finishedBook.bookId }
                    .toFlowable(BackpressureStrategy.LATEST)
                    .toLiveData()
        }
}
