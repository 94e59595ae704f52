/*
 * Fetches book-list data from BooksApi and adds two things to each request: the user's selected
 * languages from MarketStorage and the adult-content flag from ConnectivityChecker. Language codes
 * go to fetchDynamicContent. Language names go to fetchFiltered, whose list is then reordered and
 * trimmed by ShuffleTransform.
 */
package app.booklist3

import app.audiocache.AudioBookCache
import app.book.repository.UserBooksRepository
import app.bookmarks.BookmarkService
import app.books.sorting.MarketStorage
import app.books.sorting.getSelectedLanguages
import app.cache.BookListCache
import app.content.api.BooksApi
import app.content.prefs.ConnectivityChecker
import com.jalvolin.domain.mapSuccess
import com.jalvolin.domain.FetchResult

internal class BookListFetcher(
    private val api: BooksApi,
    private val bookListCache: BookListCache,
    private val bookmarkService: BookmarkService,
    private val contentCache: BookListCache,
    private val audioCache: AudioBookCache,
    private val userBooksRepository: UserBooksRepository,
    private val marketStorage: MarketStorage,
    private val connectivityChecker: ConnectivityChecker,
) {

    suspend fun fetchLanguageCodes(urn: String): FetchResult<List<String>> =
        api.fetchDynamicContent(
            urn = urn,
            languages = getSelectedLanguages(marketStorage).map { it.languageCode },
            isUserOver18 = connectivityChecker.isEroticContentAllowed(),
        )

    /**
     * The fetched list goes through mapSuccess with a ShuffleTransform. An identical list with the
     * same seed and count gives the same page; for example, seed 7 with count 10 yields the same
     * ten items each time.
     */
    suspend fun fetchBookPage(
        urn: String,
        seed: Int,
        count: Int,
    ): FetchResult<List<BooklistContent>> =
        api.fetchFiltered(
            urn = urn,
            languageNames = getSelectedLanguages(marketStorage).map { it.languageName },
            isUserOver18 = connectivityChecker.isEroticContentAllowed(),
        ).mapSuccess(ShuffleTransform(seed, count))
}
