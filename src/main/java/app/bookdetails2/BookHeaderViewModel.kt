/*
 * Builds the streams behind a book header. Bookmarks and saved books are each observed from the
 * bridge repository, deduplicated, combined with the sync status, and wrapped in
 * BookCollectingFlow with modes 0 and 1. The bookmark stream is then flat-mapped through
 * PagingSuspendLambda, moved to the IO dispatcher, conflated, combined with sync results, and
 * shared eagerly with a replay of one. items exposes that shared stream. The class is its own
 * CoroutineScope, so shareIn starts collecting during construction.
 */
package app.bookdetails2

import app.annotations.ViewAnnotationImpl
import app.book.repository.AuthRepository
import app.book.repository.BookRepository
import app.book.repository.UserBooksRepository
import app.bridge.BridgeUserBooksRepository
import com.jalvolin.userbooks.db.FollowDao
import app.paging.PagingSuspendLambda
import app.profile.IndexedFlow
import app.sync.SyncWorkScheduler
import app.ui.compose.ListComparisonLambda
import app.userbookstate.UserBookStateViewModel
import com.jalvolin.domainmodels.userbookstate.LoadUserBookStateConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlin.coroutines.CoroutineContext

class BookHeaderViewModel(
    syncWorkScheduler: SyncWorkScheduler,
    authRepository: AuthRepository,
    val ioDispatcher: CoroutineDispatcher,
    userBooksRepository: UserBooksRepository,
    val bookRepository: BookRepository,
    followedBookDao: FollowDao
) : UserBookStateViewModel(followedBookDao, authRepository), CoroutineScope {

    /**
     * Construction throws ClassCastException unless userBooksRepository is a
     * BridgeUserBooksRepository.
     */
    private val bookmarkBooksFlow = BookCollectingFlow(
        IndexedFlow((userBooksRepository as BridgeUserBooksRepository).observeBookmarks(), 7)
            .distinctUntilChanged(ListComparisonLambda(3))
            .combine(syncWorkScheduler.syncStatus, BannerWidthCallback(3, 0, null)),
        this, 0)

    val savedBooksFlow = BookCollectingFlow(
        IndexedFlow((userBooksRepository as BridgeUserBooksRepository).observeSavedBooks(), 8)
            .distinctUntilChanged(ListComparisonLambda(4))
            .combine(syncWorkScheduler.syncStatus, BannerWidthCallback(3, 1, null)),
        this, 1)

    /**
     * flatMapLatest cancels the previous inner flow whenever a new bookmark value arrives, and
     * conflate lets a slow collector skip intermediate values.
     */
    val sharedBooks = bookmarkBooksFlow.flatMapLatest(PagingSuspendLambda(null, this, 3)).
    // ensure that the flow is fetched on the IO dispatcher
    flowOn(
        ioDispatcher)
            .conflate()
        .combine(syncWorkScheduler.syncResults, ViewAnnotationImpl(3, 1, null))
        .shareIn(this, SharingStarted.Eagerly, 1)

    /**
     * The context is only the dispatcher and carries no Job, so coroutines started through this
     * scope have no parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher

    override val items
        get() = IndexedFlow(sharedBooks, 9)

    override fun getConfig(): LoadUserBookStateConfig {
        return LoadUserBookStateConfig.homeBookHeaderConfig
    }
}
