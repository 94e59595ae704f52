package com.jalvolin.android.homefragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.domainmodels.FeatureToggles
import data.AccountRepository
import data.PendingUpdatesCounter
import data.SingleSalesRepository
import data.UserBooksRepository
import downloads.DownloadManager
import homescreen.ButtonsState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import network.NetworkChangeDetector

class MyHomeButtonsViewModel(
    private val authInteractor: AuthInteractor,
    private val accountRepository: AccountRepository,
    pendingUpdatesCounter: PendingUpdatesCounter,
    downloadManager: DownloadManager,
    userBooksRepository: UserBooksRepository,
    private val networkChangeDetector: NetworkChangeDetector,
    private val featureToggles: FeatureToggles,
    singleSalesRepository: SingleSalesRepository,
) : ViewModel() {
    private val buttonsState = MutableStateFlow(emptyList<BookContainerDto>())

    /**
     * Lazily starts collecting on the first subscriber and keeps it for the life of
     * viewModelScope. The value is null until login state arrives.
     */
    private val loginState = accountRepository.isLoggedInFlow.stateIn(
        viewModelScope, SharingStarted.Lazily, null
    )

    private val downloadsState = MutableSharedFlow<Unit>()
    val downloadsFlow = downloadsState

    private val pendingState = MutableSharedFlow<Unit>()
    val pendingFlow = pendingState

    private val salesState = accountRepository.isSalesEnabledFlow.stateIn(
        viewModelScope, SharingStarted.Lazily, false
    )

    /**
     * Only the item count is kept; it reads 0 until the queue first emits.
     */
    private val libraryState = downloadManager.queue.observeItems().map { it.size }.stateIn(
        viewModelScope, SharingStarted.Lazily, 0
    )

    private val shelfState = userBooksRepository.observeShelf().map { it.size }.stateIn(
        viewModelScope, SharingStarted.Lazily, 0
    )

    private val historyState = userBooksRepository.observeReadHistory().map { it.size }.stateIn(
        viewModelScope, SharingStarted.Lazily, 0
    )

    private val countState = pendingUpdatesCounter.countFlow.stateIn(
        viewModelScope, SharingStarted.Lazily, 0
    )

    /**
     * Until the database emits, the value is the toggle alone. After that it is true only if
     * single sales exist and the toggle is on. mapLatest drops an in-flight mapping when a newer
     * emission arrives.
     */
    private val singleSalesState = singleSalesRepository.localSource.database.observeSingleSales()
        .mapLatest { it != null }
        .mapLatest { hasSingleSales -> hasSingleSales && featureToggles.isSingleSalesEnabled() }
        .stateIn(viewModelScope, SharingStarted.Lazily, featureToggles.isSingleSalesEnabled())

    /**
     * A download error takes precedence over a storage error, and NoErrors is used when both are
     * null. combine waits for both sources to emit once, so the initial NoErrors holds until then.
     */
    private val errorState = combine(
        downloadManager.downloadErrors.asFlow(),
        downloadManager.storageErrors.asFlow()
    ) { downloadError, storageError ->
        downloadError ?: storageError ?: ButtonsState.NoErrors
    }.stateIn(
        viewModelScope, SharingStarted.Lazily, ButtonsState.NoErrors
    )
}
