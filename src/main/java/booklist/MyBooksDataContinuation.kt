/*
 * Rebuilds MyBooksData for a mode: it picks the book ids to load, fetches them concurrently, and
 * keeps the input's saved books, bookmarks and sort option.
 */
package booklist

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay

internal suspend fun BookListViewModel.myBooksData(
        bookListSource: MyBooksMode,
        myBooksData: MyBooksData
    ): MyBooksData {
        if (bookListSource === MyBooksMode.MyBooks) {
            delay(100)
        }
        val savedBooks = myBooksData.savedBooks
        val bookmarks = myBooksData.bookmarks

        val bookIds =
            when (bookListSource) {
                MyBooksMode.MyBooks -> myBooksData.getBookIds()
                MyBooksMode.Bookmarked -> bookmarks.map { it.bookId }
                // Downloaded leaves out books that are also bookmarked, so saved [1,2] with
                // bookmark [2] loads only book 1.
                MyBooksMode.Downloaded ->
                    savedBooks
                        .map { it.bookId }
                        .filter { !bookmarks.map { bookmark -> bookmark.bookId }.contains(it) }
            }
        // One async fetch runs per id. awaitAll keeps id order, and null results are dropped, so
        // books that are not found shrink the list.
        val books = bookIds.map { bookId -> async { userRepository.getBookById(bookId) } }.awaitAll().filterNotNull()
        Logger2.debug("myBooksDataFlow done loading books")
        return MyBooksData(savedBooks, bookmarks, books, myBooksData.sortOption)
    }
