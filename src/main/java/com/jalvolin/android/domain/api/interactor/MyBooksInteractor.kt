/*
 * Collects the ids of saved books and of books with local bookmarks, merges them without
 * duplicates and loads the matching books from storage. Both id lists come from services held by
 * the base class and are fetched together through a zip.
 */
package com.jalvolin.android.domain.api.interactor

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.Reading
import com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
import com.jalvolin.android.domain.mybooks.model.SavedBook
import com.jalvolin.android.domain.mybooks.service.MySavedBooksService
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class MyBooksInteractor(helper: BookInteractorHelper) : BookInteractor(helper) {

    companion object {
        /**
         * Saved ids come first, so saved [3, 5] and bookmark ids [5, 7] become [3, 5, 7], since
         * distinct keeps the first occurrence of each id.
         */
        private val getIdListBiFunction: BiFunction<List<SavedBook>, List<Reading>, List<Int>> =
            BiFunction { savedList, progressList ->
                (savedList.map { it.bookId } +
                    progressList.map { it.bookId })
                    .distinct()
            }
    }

    fun getMyBooksSingle(): Single<List<BookModel>> {
        return Single.zip(
            mySavedBooksService.mySavedBooks,
            myBookmarksService.localBookmarks,
            getIdListBiFunction
        )
            .flatMap(::getBookListFromStorageSingle)
    }
}
