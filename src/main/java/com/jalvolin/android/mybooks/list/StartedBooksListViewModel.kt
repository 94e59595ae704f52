/*
 * Configures the shared book list for books the user has started. It passes true to
 * BookListViewModel where the not-started list passes false, and supplies the list key and type,
 * the empty states and the sort orders.
 */
package com.jalvolin.android.mybooks.list

import com.jalvolin.domain.bookaction.BookActionHandler

import booklist.BookListViewModel
import booklist.EmptyState
import booklist.SortOptionMapper

import booksdata.MyBooksRepositoryImpl

import com.jalvolin.android.R

import lists.BookListType
import lists.StartedBooksList

import repository.EmptyReason
import repository.FilteredEmptyReason
import com.jalvolin.userbooks.repository.MyBooksRepository

class StartedBooksListViewModel(
    bookActionHandler: BookActionHandler,
    myBooksRepository: MyBooksRepositoryImpl,
) : BookListViewModel(
    bookActionHandler,
    myBooksRepository,
    true,
) {

    val sortOptionsFlow: MyBooksRepository = myBooksRepository

    override fun getListKey(): String = StartedBooksList.key()
    override fun getListType() = BookListType.MyBooksStarted
    /**
     * A FilteredEmptyReason gets the generic no-results content; any other reason gets the
     * started-books copy and image. Both pass false as the last argument.
     */
    override fun getEmptyState(emptyReason: EmptyReason) = when (emptyReason) {
        is FilteredEmptyReason -> EmptyState(
            R.string.general_no_results_found,
            R.string.emptystate_filtered_out_results_description,
            R.drawable.img_search_filter_empty_state,
            false,
        )

        else -> EmptyState(
            R.string.my_books_started_emptystate_title,
            R.string.my_books_started_emptystate_body,
            R.drawable.img_empty_state_started_books,
            false,
        )
    }

    /**
     * Every mapped sort option is kept, with no filtering.
     */
    override fun getSortedBooks() = (sortOptionsFlow as MyBooksRepositoryImpl).sortOptions()
        .map { SortOptionMapper.toSortOrder(it) }
}
