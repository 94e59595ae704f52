/*
 * Contract for observing listed books as flows in the selected or the default order, plus
 * bookmarks and an audiobook lookup.
 */
package com.jalvolin.userbooks.repository

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.SortOption
import com.jalvolin.userbooks.db.Bookmark
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface MyBooksRepository {
    fun setCurrentSortOption(sortOption: SortOption.Book)

    val myBooksCurrentSortingFlow: Flow<List<Book>>

    val myBooksDefaultSortingFlow: Flow<List<Book>>

    val myBookmarksFlow: Flow<List<Bookmark>>
    suspend fun myAudioBooks(): List<Book>

    /**
     * Typed as the general SortOption, though setCurrentSortOption accepts only the Book variant.
     */
    val currentSortOption: StateFlow<SortOption>
}
