/*
 * Pairs a carousel view, which can show loading, a book list, an empty state or a logged-out
 * state, with a presenter that loads books; isEmpty lets the presenter avoid covering content
 * already shown.
 */
package com.jalvolin.android.mybooks.carousel

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.common.mvp.BasePresenter

interface MyBooksHomeContract {

    interface View {
        fun showLoading()

        fun showBookList(bookList: List<BookModel>)

        fun showNoSavedBooks()

        fun showNotLoggedIn()

        fun invalidateDownloadedStates()

        fun isEmpty(): Boolean
    }

    interface Presenter : BasePresenter {
        fun loadBooks()
    }
}
