/*
 * Supplies the cover header on a book's details page, loading one book by id and deciding whether
 * to show the upcoming-books notification hint. loadCoverHeaderBook fetches the book through
 * bookService in viewModelScope and writes it into bookDetailCoverHeaderBookMutableLiveData, which
 * coverHeaderBook exposes read-only. It also updates the inherited bookModelLoadingState.
 * liveShowUpcomingBookNotificationHint combines coverHeaderBook with the inherited
 * liveBookDecoration. Factory passes its dependencies into the constructor on each create call.
 */
package com.jalvolin.android.coverheader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalvolin.chromecast.CastManager
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domainmodels.hasDelayedEdition
import com.jalvolin.domainmodels.userbookstate.isInMyBooks
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.bookaction.BookActionHandler
import com.jalvolin.domain.service.BookService
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.FullBookDecoration
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.hints.prefs.Onboarding
import com.jalvolin.userbooks.decoration.BookDecorationProvider
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import kotlinx.coroutines.launch
import timber.log.Timber

class DetailsCoverHeaderViewModel(
    loginStorage: LoginStorage,
    dataSyncService: LegacyDataSyncService,
    downloadManager: DownloadManager,
    userBooksDecorationProvider: BookDecorationProvider,
    bookActionHandler: BookActionHandler,
    castManager: CastManager,
    onboardingChromecast: Onboarding,
    private val bookService: BookService,
    val onboardingContextMenu: Onboarding,
    val onboardingUpcomingBooksNotification: Onboarding,
) :
    CoverHeaderViewModel(
        loginStorage,
        dataSyncService,
        downloadManager,
        userBooksDecorationProvider,
        bookActionHandler,
        onboardingChromecast,
        castManager
    ) {
    /**
     * Public and writable, so code outside the class can also replace the header book.
     */
    val bookDetailCoverHeaderBookMutableLiveData = MutableLiveData<Book?>()
    override val coverHeaderBook: LiveData<Book?> = bookDetailCoverHeaderBookMutableLiveData

    /**
     * Recomputed whenever either the book or its decoration changes. The value is set to false
     * when a check fails; while the book or decoration is missing, the last emitted value stays.
     */
    val liveShowUpcomingBookNotificationHint = MediatorLiveData<Boolean>().apply {
        // Reads the current value of both sources instead of the emitted value, so the result
        // always reflects the latest book together with the latest decoration.
        fun update() {
            val book = coverHeaderBook.value ?: return
            // The decoration is read as FullBookDecoration because isInMyBooks is checked on that
            // type.
            val bookDecoration = liveBookDecoration.value as FullBookDecoration? ?: return
            // Only hint for books with an upcoming edition that aren't in My Books and aren't delayed
            if (book.upcomingEditions.isEmpty() || bookDecoration.isInMyBooks || book.hasDelayedEdition) {
                this.value = false
                return
            }
            // The hint depends on the onboarding preference only after every book and decoration
            // check has passed.
            this.value = onboardingUpcomingBooksNotification.shouldBePresented
        }
        addSource(coverHeaderBook) {
            update()
        }
        addSource(liveBookDecoration) {
            update()
        }
    }

    fun loadCoverHeaderBook(bookId: Int) {
        // Runs in viewModelScope, so a fetch still in flight is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            when (val result = bookService.getBookResult(bookId)) {
                is FetchResult.Success -> {
                    // The book is set at once, before the loading state below, so observers
                    // see the new book when isLoading becomes false.
                    bookDetailCoverHeaderBookMutableLiveData.value = result.value
                    // copy runs only when a loading state already exists; a null state stays null.
                    bookModelLoadingState.value = bookModelLoadingState.value?.copy(isLoading = false)
                }
                is FetchResult.Failure -> {
                    Timber.w(result.throwable, "Failed to fetch cover header book in book details")
                    // postValue queues the null for the main thread, so observers may see it after
                    // the loading state below has already changed.
                    bookDetailCoverHeaderBookMutableLiveData.postValue(null)
                    // Replaces the whole existing state so that the failure's throwable is
                    // attached. When no state exists yet, the state remains null.
                    bookModelLoadingState.value = bookModelLoadingState.value?.let {
                        BookLoadingState(
                            isLoading = false,
                            exception = result.throwable
                        )
                    }
                }
            }
        }
    }

    class Factory(
        private val loginStorage: LoginStorage,
        private val dataSyncService: LegacyDataSyncService,
        private val downloadManager: DownloadManager,
        private val userBooksDecorationProvider: BookDecorationProvider,
        private val bookActionHandler: BookActionHandler,
        private val bookService: BookService,
        private val castManager: CastManager,
        private val onboardingContextMenu: Onboarding,
        private val onboardingUpcomingBooksNotification: Onboarding,
        private val onboardingChromecast: Onboarding,
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds a DetailsCoverHeaderViewModel, cast to T without a
         * check. The three Onboarding arguments have the same type and are matched by position, so
         * a swap would still compile.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return DetailsCoverHeaderViewModel(
                loginStorage,
                dataSyncService,
                downloadManager,
                userBooksDecorationProvider,
                bookActionHandler,
                castManager,
                onboardingChromecast,
                bookService,
                onboardingContextMenu,
                onboardingUpcomingBooksNotification,
            ) as T
        }
    }
}
