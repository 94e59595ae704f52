/*
 * Picks one comparator from the book sort option and its direction, then returns a new sorted list
 * and leaves the receiver unchanged. Title, author, published and rating comparators need only the
 * books. Poked and progress comparators are built with the Int-keyed map of bookmark and saved
 * entries.
 */
package com.jalvolin.userbooks.sort

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.BookSortOption
import com.jalvolin.domainmodels.SortOption
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.db.SavedBook

/**
 * Sorts my books by the chosen option; poked and progress read each book's bookmark and saved
 * entry from [userBooksInfo].
 */
fun List<Book>.sortedBy(
    sortOption: SortOption,
    userBooksInfo: Map<Int, Pair<Bookmark?, SavedBook?>>,
): List<Book> {
    // The cast is a precondition: any SortOption that isn't SortOption.Book throws
    // ClassCastException here, before any sorting.
    val comparator = when (val option = (sortOption as SortOption.Book).option) {
        is BookSortOption.Title -> if (option.descending) TitleDescendingComparator() else TitleAscendingComparator()
        is BookSortOption.Author -> if (option.descending) AuthorDescendingComparator() else AuthorAscendingComparator()
        is BookSortOption.Published -> if (option.descending) PublishedDescendingComparator() else PublishedAscendingComparator()
        is BookSortOption.Rating -> if (option.descending) RatingDescendingComparator() else RatingAscendingComparator()
        is BookSortOption.Poked ->
            if (option.descending) PokedDescendingComparator(userBooksInfo) else PokedAscendingComparator(userBooksInfo)
        is BookSortOption.Progress ->
            if (option.descending) ProgressDescendingComparator(userBooksInfo) else ProgressAscendingComparator(userBooksInfo)
    }
    // sortedWith is stable, so books that compare equal keep the order they had in the receiver.
    return sortedWith(comparator)
}
