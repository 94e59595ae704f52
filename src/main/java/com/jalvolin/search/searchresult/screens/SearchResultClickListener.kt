/*
 * Callback contract for search result interactions. Taps on a book, author or narrator carry a
 * position along with the item, while a long press carries only the book.
 */
package com.jalvolin.search.searchresult.screens

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.search.Filter
import com.jalvolin.domainmodels.search.SearchContributor
import com.jalvolin.domainmodels.search.Sort

interface SearchResultClickListener {
    fun onBookClicked(
        position: Int,
        book: Book,
    )

    fun onBookLongClicked(book: Book)

    fun onNarratorClicked(
        position: Int,
        contributor: SearchContributor,
    )

    fun onAuthorClicked(
        position: Int,
        contributor: SearchContributor,
    )

    /**
     * The filter and sort callbacks each receive the current choice together with the list of
     * available options.
     */
    fun onFilterClicked(
        filter: Filter,
        availableFilterOptions: List<String>,
    )

    fun onSortClicked(
        sort: Sort,
        availableSortingOptions: List<Link>,
    )
}
