/*
 * Combines bookmarks and sync state into a StateFlow of option variants that lives in the view
 * model scope, and carries start-destination events on a shared flow that other functions emit to
 * and collect from.
 */
package app.options

import androidx.lifecycle.viewModelScope
import app.book.repository.TranslationProvider
import app.bookentry.FinishedBookEntry
import booklist.BookListViewModel
import app.cast2.FollowDao
import app.cast2.DalroRelManager
import app.contextmenu.ContextMenuViewModel
import app.coroutines.bridge.ChaptersQuery
import app.sync.SyncWorkScheduler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class BooksViewModel(
    bookListViewModel: BookListViewModel,
    syncWorkScheduler: SyncWorkScheduler,
    followDao: FollowDao,
    translationsRepository: TranslationProvider,
    val dalroRelManager: DalroRelManager,
) : ContextMenuViewModel(followDao, translationsRepository) {
    var loadCount: Int = 0
    var retryCount: Int = 0
    /**
     * With no replay or buffer, an emit made while nothing is collecting is dropped.
     */
    val navigationEvents: MutableSharedFlow<StartDestination> = MutableSharedFlow()
    /**
     * Same instance as navigationEvents, exposed under a second name for collectors.
     */
    val uiEvents: MutableSharedFlow<StartDestination> = navigationEvents
    val stateFlow: StateFlow<OptionVariant> =
        ChaptersQuery(bookListViewModel.bookmarks, syncWorkScheduler.syncState, FinishedBookEntry(3, 3, null), 1)
            .stateIn(
                viewModelScope,
                dh.o0_2.a(),
                ExitDalroRelClickListener,
            )
}
