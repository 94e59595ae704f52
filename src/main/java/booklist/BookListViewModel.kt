/*
 * Builds sorted book lists for three modes from the user's bookmarks and saved books.
 * createBookListFlow joins the repository flows with the user state, picks each mode's book ids,
 * loads those books and emits a BookListState, which sortBooks then orders. The started and
 * not-started lists re-sort whenever the shared sort option or filter StateFlow emits. The
 * my-books list reads the sort option only when a new state arrives, so a sort change alone does
 * not reorder it.
 */
package booklist

import app.filters.BookListFilterBuilder
import booksorting.UserBookComparator
import com.jalvolin.domainmodels.booklist.BookListFilters
import com.jalvolin.domainmodels.booklist.BookListSortOption
import com.jalvolin.domainmodels.user_books.Bookmark
import com.jalvolin.domainmodels.user_books.SavedBook
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import repository.UserBooksRepositoryImpl
import app.books.sorting.SortComparator
import userbookfilters.includeNotStarted
import app.book.repository.BookRepository
import userbooks.MarketUpdateStatus
import userbooks.UserBooksRepository
import userstate.UserStateHolder
import kotlin.coroutines.CoroutineContext

class BookListViewModel(
    private val userBooksRepository: UserBooksRepository,
    private val bookRepository: BookRepository,
    userStateHolder: UserStateHolder,
    private val ioDispatcher: CoroutineDispatcher,
    private val bookListFilterBuilder: BookListFilterBuilder,
) : MarketUpdateStatus, CoroutineScope {

    /**
     * Must be assigned before its first read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filters: BookListFilters

    private val userState = userStateHolder.state

    private val sortOptionState = MutableStateFlow(defaultSortOption)
    private val sortOptionFlow: StateFlow<BookListSortOption> = sortOptionState
    /**
     * Starts null; the combines below ignore its value and use each emission only to run sortBooks
     * again.
     */
    private val selectedFilters = MutableStateFlow<BookListFilters?>(null)

    private val myBooksState: Flow<List<Book>> = createBookListFlow(BookListMode.MyBooks)
        .mapLatest { booksState -> sortBooks(sortOptionFlow.value, booksState) }
        .distinctUntilChanged()

    /**
     * combine emits only once every source has a value; both StateFlows hold one from the start,
     * so the first list waits only on the book flow.
     */
    private val startedBooksState: Flow<List<Book>> = combine(
        createBookListFlow(BookListMode.StartedBooks),
        selectedFilters,
        sortOptionFlow
    ) { booksState, _, sortOption -> sortBooks(sortOption, booksState) }

    private val notStartedBooksState: Flow<List<Book>> = combine(
        createBookListFlow(BookListMode.NotStartedBooks),
        selectedFilters,
        sortOptionFlow
    ) { booksState, _, sortOption -> sortBooks(sortOption, booksState) }

    private val sortOptions = (userBooksRepository as UserBooksRepositoryImpl).observeBookmarks()

    /**
     * Each call builds its own repository flows, so the three lists collect separate upstreams.
     * Requires userBooksRepository to be a UserBooksRepositoryImpl; any other implementation makes
     * the cast throw ClassCastException.
     */
    private fun createBookListFlow(bookListListMode: BookListMode): Flow<BookListState> {
        val repository = userBooksRepository as UserBooksRepositoryImpl
        val bookmarks = repository.observeBookmarks()
        // The flag is true for MyBooks and NotStartedBooks and false for StartedBooks.
        val savedBooks = includeNotStarted(
            repository.observeSavedBooks(),
            bookListListMode == BookListMode.MyBooks || bookListListMode == BookListMode.NotStartedBooks
        )
        // Drops a bookmark and saved-book pair equal to the previous one, so an unchanged emission
        // does not fetch the books again.
        val userBooks = combine(bookmarks, savedBooks, ::Pair)
            .distinctUntilChanged { old, new -> old == new }
        // The user state value is discarded; pairing with it only makes each user-state change
        // reload the books. mapLatest cancels a load still running when newer input arrives.
        return combine(userBooks, userState, ::Pair)
            .mapLatest { (books, _) ->
                val (bookmarkList, savedBookList) = books
                // Example: if bookmark ids come out as [3, 5] and saved ids as [5, 7], MyBooks
                // asks for [3, 5, 7], keeping each id's first position. StartedBooks asks for [3,
                // 5] and NotStartedBooks for [5, 7].
                val bookIds = when (bookListListMode) {
                    BookListMode.MyBooks -> (bookmarkList.toBookmarkIds() + savedBookList.toSavedBookIds()).distinct()
                    BookListMode.StartedBooks -> bookmarkList.toBookmarkIds()
                    BookListMode.NotStartedBooks -> savedBookList.toSavedBookIds()
                }
                // The state keeps both full lists, not just the mode's entries, so sortBooks can
                // find either entry for any id.
                BookListState(savedBookList, bookmarkList, bookRepository.getBooks(bookIds))
            }
            .distinctUntilChanged()
    }

    fun createSortOptions(): List<BookListSortOption> {
        return listOf(
            defaultSortOption,
            BookListSortOption.Progress(true),
            BookListSortOption.Title(false),
            BookListSortOption.Author(false),
            BookListSortOption.Rating(true),
            BookListSortOption.Published(true),
            BookListSortOption.Published(false),
            BookListSortOption.BookLength(true),
            BookListSortOption.BookLength(false)
        )
    }

    private fun sortBooks(
        sortOption: BookListSortOption,
        booksState: BookListState
    ): List<Book> {
        val books = booksState.books
        // Each book id paired with its bookmark and saved entry, read by the poke and progress comparators.
        val savedBookIds = mutableMapOf<Int, Pair<Bookmark?, SavedBook?>>()

        // Each lookup scans the whole list; an id with no bookmark or no saved entry gets null in
        // that slot.
        booksState.bookIds.forEach { bookId ->
            val bookmark = booksState.bookmarks.find { it.bookId == bookId }
            val savedBook = booksState.savedBooks.find { it.bookId == bookId }
            savedBookIds[bookId] = bookmark to savedBook
        }

        // Each option and direction picks its own comparator argument. Poked and Progress use
        // UserBookComparator with the map above; the rest use SortComparator on the books alone.
        val sortedBooks = when (sortOption) {
            is BookListSortOption.Author -> if (sortOption.descending) {
                books.sortedWith(SortComparator(9))
            } else {
                books.sortedWith(SortComparator(10))
            }
            is BookListSortOption.Title -> if (sortOption.descending) {
                books.sortedWith(SortComparator(11))
            } else {
                books.sortedWith(SortComparator(12))
            }
            is BookListSortOption.Rating -> if (sortOption.descending) {
                books.sortedWith(SortComparator(13))
            } else {
                books.sortedWith(SortComparator(14))
            }
            is BookListSortOption.Published -> if (sortOption.descending) {
                books.sortedWith(SortComparator(15))
            } else {
                books.sortedWith(SortComparator(16))
            }
            is BookListSortOption.Poked -> if (sortOption.descending) {
                books.sortedWith(UserBookComparator(savedBookIds, 0))
            } else {
                books.sortedWith(UserBookComparator(savedBookIds, 1))
            }
            is BookListSortOption.Progress -> if (sortOption.descending) {
                books.sortedWith(UserBookComparator(savedBookIds, 2))
            } else {
                books.sortedWith(UserBookComparator(savedBookIds, 3))
            }
            is BookListSortOption.BookLength -> if (sortOption.descending) {
                books.sortedWith(SortComparator(7))
            } else {
                books.sortedWith(SortComparator(8))
            }
        }

        // sortedWith is stable and returns a new list, so books that compare equal keep their
        // order in booksState.books.
        return sortedBooks
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others or the scope.
     */
    override val coroutineContext: CoroutineContext = ioDispatcher.plus(SupervisorJob())

    companion object {
        private val defaultSortOption = BookListSortOption.Poked(true)

        // This order sets the order of ids passed to getBooks; duplicate book ids are kept.
        private fun List<SavedBook>.toSavedBookIds(): List<Int> {
            return this.sortedWith(SortComparator(27))
                .map { it.bookId }
        }

        private fun List<Bookmark>.toBookmarkIds(): List<Int> {
            return sortedWith(SortComparator(28))
                .map { it.bookId }
        }
    }
}
