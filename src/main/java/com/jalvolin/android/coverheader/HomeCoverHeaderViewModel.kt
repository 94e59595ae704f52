/*
 * Supplies the cover header on the home screen, using the book the repository reports as currently
 * being read. coverHeaderBook follows that repository LiveData through a MediatorLiveData. When
 * the LoadState is Success, it clears the loading flag and publishes the book. Any other state
 * sets the loading flag and keeps the last book. Factory builds the view model from its stored
 * dependencies.
 */
package com.jalvolin.android.coverheader

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import com.jalvolin.chromecast.CastManager
import com.jalvolin.common.LoadState
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.bookaction.BookActionHandler
import com.jalvolin.domainmodels.Book
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.hints.prefs.Onboarding
import com.jalvolin.userbooks.decoration.BookDecorationProvider
import com.jalvolin.userbooks.repository.MyBooksRepository
import com.jalvolin.userbooks.sync.LegacyDataSyncService

class HomeCoverHeaderViewModel(
    loginStorage: LoginStorage,
    dataSyncService: LegacyDataSyncService,
    downloadManager: DownloadManager,
    myBooksRepository: MyBooksRepository,
    userBooksDecorationProvider: BookDecorationProvider,
    bookActionHandler: BookActionHandler,
    castManager: CastManager,
    onboardingChromecast: Onboarding,
) : CoverHeaderViewModel(
    loginStorage,
    dataSyncService,
    downloadManager,
    userBooksDecorationProvider,
    bookActionHandler,
    onboardingChromecast,
    castManager
) {
    /**
     * Emits LoadState values, not books, so loading and success can be told apart.
     */
    val coverHeaderHomeBookLiveData = myBooksRepository.getCurrentlyReadingBookLiveData()

    /**
     * distinctUntilChanged drops a book equal to the previous one. For example, after Success(A),
     * Loading, Success(A), observers get A only once, while the loading flag goes true and then
     * false.
     */
    override val coverHeaderBook = MediatorLiveData<Book?>().apply {
        fun update() {
            when (val homeBookLoadState = coverHeaderHomeBookLiveData.value) {
                is LoadState.Success -> {
                    bookModelLoadingState.value = bookModelLoadingState.value?.copy(isLoading = false)
                    value = homeBookLoadState.item
                }
                else -> {
                    // In this branch value is left untouched, so the header keeps showing the
                    // previous book while the loading flag is set.
                    bookModelLoadingState.value = bookModelLoadingState.value?.copy(isLoading = true)
                }
            }
        }
        addSource(coverHeaderHomeBookLiveData) {
            update()
        }
    }.distinctUntilChanged()

    class Factory(
        private val loginStorage: LoginStorage,
        private val dataSyncService: LegacyDataSyncService,
        private val downloadManager: DownloadManager,
        private val myBooksRepository: MyBooksRepository,
        private val userBooksDecorationProvider: BookDecorationProvider,
        private val bookActionHandler: BookActionHandler,
        private val castManager: CastManager,
        private val onboardingChromecast: Onboarding,
    ) : ViewModelProvider.NewInstanceFactory() {
        // Ignores modelClass and always returns a HomeCoverHeaderViewModel through an unchecked
        // cast to T.
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            HomeCoverHeaderViewModel(
                loginStorage,
                dataSyncService,
                downloadManager,
                myBooksRepository,
                userBooksDecorationProvider,
                bookActionHandler,
                castManager,
                onboardingChromecast
            ) as T
    }
}
