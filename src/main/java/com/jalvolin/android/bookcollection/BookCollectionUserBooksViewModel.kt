/*
 * ViewModel holding field-injected services for read books, ratings and history, which its factory
 * fills before returning it; its zip function merges two boolean streams.
 */
package com.jalvolin.android.bookcollection

import androidx.lifecycle.ViewModel
import com.jalvolin.android.domain.markasread.service.MyReadBooksService
import com.jalvolin.android.domain.myhistory.service.MyHistoryService
import com.jalvolin.android.domain.ratings.service.MyRatingsService
import io.reactivex.functions.BiFunction
import javax.inject.Inject

internal class BookCollectionUserBooksViewModel : ViewModel() {

    @Inject
    lateinit var readBooksService: MyReadBooksService

    @Inject
    lateinit var userRatingService: MyRatingsService

    @Inject
    lateinit var historyService: MyHistoryService

    /**
     * Counts a book as read when it is marked as read or appears in history, so either input being
     * true gives true.
     */
    object ReadOrMarkedAsReadZip : BiFunction<Boolean, Boolean, Boolean> {
        override fun apply(markedAsRead: Boolean, inHistory: Boolean): Boolean = markedAsRead || inHistory
    }
}
