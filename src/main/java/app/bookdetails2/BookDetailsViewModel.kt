/*
 * Keeps the book-details state in one MutableStateFlow and derives screen flows from it. Every
 * derived flow and getStateFlow read through the AudioBookStore wrapper on that state, and
 * reviewsAction is handed the mutable state itself. ratingsFlow turns each book that reaches it
 * into one LatestReviewItem holding the reviews, the profile gate and the book.
 */
package app.bookdetails2

import app.book.repository.AuthRepository
import app.book.repository.BookService
import app.book.repository.ProfileReviewsRepository
import app.booklist3.BookListFetcher
import app.books.sorting.MarketStorage
import com.jalvolin.userbooks.db.FollowDao
import app.collect.BookRepository
import app.dispatch3.OwnedEditionsSync
import app.home2.AudioBookStore
import app.paging.PagingSuspendLambda
import app.profile.TaggedFlowCollector
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.userbookstate.LoadUserBookStateConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class BookDetailsViewModel(
    authRepository: AuthRepository,
    internal val bookRepository: BookService,
    internal val reviewsRepository: ProfileReviewsRepository,
    internal val tracker: BookListFetcher,
    followDao: FollowDao,
    internal val marketStorage: MarketStorage,
    internal val bookStateRepository: OwnedEditionsSync,
) : BookRepository(followDao, authRepository) {

    /**
     * Starts as LoadingState(null), so readers first see loading with no partial book.
     */
    private val mutableState = MutableStateFlow<BookState>(LoadingState(null))
    private val stateFlow = AudioBookStore(mutableState, 6)

    internal val bookDetailsFlow = stateFlow
        .transformLatest(PagingSuspendLambda(null, this, 2))

    /**
     * flatMapLatest cancels the work for an older book once a newer one arrives, so a slow fetch
     * cannot emit a stale item.
     */
    internal val ratingsFlow =
        AudioBookStore(AudioBookStore(stateFlow, 4), 5)
            .flatMapLatest { book: Book ->
                val gate = reviewsRepository.isProfileActive()
                val reviews = reviewsRepository.fetchReviews(book.id)
                flowOf(LatestReviewItem(reviews, gate, book))
            }

    internal val reviewsAction = TaggedFlowCollector(10, mutableState, this)

    override fun getStateFlow(): Flow<BookState> = stateFlow

    override fun getUserBookStateConfig(): LoadUserBookStateConfig =
        LoadUserBookStateConfig.bookDetailsConfig
}
