/*
 * Configures the shared book list for the user's not-started books. The base BookListViewModel
 * gets the action handler, the repository and false, while this class supplies the list key and
 * type, the empty states and the sort orders on offer.
 */
package com.jalvolin.android.mybooks.list

import com.jalvolin.domain.bookaction.BookActionHandler

import booklist.BookListViewModel
import booklist.EmptyState
import booklist.SortOptionMapper

import booksdata.MyBooksRepositoryImpl

import com.jalvolin.android.R

import lists.BookListType
import lists.NotStartedBooksList

import repository.EmptyReason
import repository.FilteredEmptyReason
import com.jalvolin.userbooks.repository.MyBooksRepository

import sorting.SortOrder

class NotStartedBooksListViewModel(
    bookActionHandler: BookActionHandler,
    myBooksRepository: MyBooksRepositoryImpl,
) : BookListViewModel(
    bookActionHandler,
    myBooksRepository,
    false,
) {

    /**
     * Same object as the constructor's MyBooksRepositoryImpl, which is why the cast in
     * getSortedBooks succeeds.
     */
    val sortOptionsFlow: MyBooksRepository = myBooksRepository

    override fun getListKey(): String = NotStartedBooksList.key()
    override fun getListType() = BookListType.MyBooksNotStarted
    override fun getEmptyState(emptyReason: EmptyReason) = when (emptyReason) {
        is FilteredEmptyReason -> EmptyState(
            R.string.general_no_results_found,
            R.string.emptystate_filtered_out_results_description,
            R.drawable.img_search_filter_empty_state,
            false,
        )

        else -> EmptyState(
            R.string.my_books_not_started_emptystate_title,
            R.string.my_books_not_started_emptystate_body,
            R.drawable.img_empty_state_not_started_books,
            true,
        )
    }

    /**
     * Maps each repository sort option through SortOptionMapper, then drops PROGRESS_DESC, so
     * progress order is never offered for this list.
     */
    override fun getSortedBooks() = (sortOptionsFlow as MyBooksRepositoryImpl).sortOptions()
        .map { SortOptionMapper.toSortOrder(it) }
        .filter { it != SortOrder.PROGRESS_DESC }
}
