package com.jalvolin.android.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.backgroundrestriction.BackgroundRestrictionRepository
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.HttpCacheManager
import com.jalvolin.android.inappupdate.InAppUpdate
import com.jalvolin.api.service.ApiBookService
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.discovery.DiscoveryRepository
import com.jalvolin.domain.onboarding.PushOnboardingActionHandler
import com.jalvolin.domain.repository.ClientVersionCheckRepository
import com.jalvolin.domain.service.ProfileService
import com.jalvolin.domainmodels.versioncheck.ClientVersion
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The launcher screen's view model, built by the Hilt graph (ViewModelCImpl id 24) with these
 * arguments in this order.
 */
class HomeViewModel(
    private val dataSyncService: LegacyDataSyncService,
    networkChangeDetector: NetworkChangeDetector,
    private val httpCacheManager: HttpCacheManager,
    private val discoveryRepository: DiscoveryRepository,
    private val loginStorage: LoginStorage,
    private val profileService: ProfileService,
    private val bookService: ApiBookService,
    private val authInteractor: AuthInteractor,
    private val ioDispatcher: CoroutineDispatcher,
    private val pushOnboardingActionHandler: PushOnboardingActionHandler,
    private val backgroundRestrictionRepository: BackgroundRestrictionRepository,
    private val clientVersionCheckRepository: ClientVersionCheckRepository,
    val inAppUpdate: InAppUpdate,
    private val availabilityService: AvailabilityService,
) : ViewModel() {

    companion object {
        /**
         * 15 minutes, i.e. 900,000 ms.
         */
        private val CACHE_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(15L)
        private const val DEFAULT_FLAG = 0
    }

    val isOnline: StateFlow<Boolean> = networkChangeDetector.isOnline

    private val isLoadingState = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = isLoadingState

    private val uiStateData = MutableLiveData<HomeUiState?>(null)
    val uiState: LiveData<HomeUiState?> = uiStateData

    val hasPlayServices: Boolean
        get() = availabilityService.isGooglePlayServicesAvailable()

    init {
        viewModelScope.launch {
            // The current status is skipped; every later change reloads home content, so a fetch
            // that failed offline is retried once the network comes back.
            isOnline.drop(1).collect {
                checkSession()
            }
        }
    }

    /**
     * When logged in with a stored market, the home content loads at once with no fetch.
     * Otherwise discovery is fetched and the result is posted as Success or Error.
     */
    fun checkSession() {
        val hasMarket = discoveryRepository.marketStorage.market != null
        if (loginStorage.isLoggedIn && hasMarket) {
            uiStateData.value = HomeUiState.Success
        } else {
            val isLoggedOut = !loginStorage.isLoggedIn
            viewModelScope.launch {
                isLoadingState.postValue(true)
                if (isLoggedOut) {
                    // The cache clear finishes before the fetch below starts.
                    withContext(ioDispatcher) {
                        httpCacheManager.clearHttpCache()
                    }
                }
                val result = discoveryRepository.syncDiscovery()
                // Loading is reset before the result is inspected, so it clears on both outcomes.
                isLoadingState.postValue(false)
                when (result) {
                    is FetchSuccess -> uiStateData.postValue(HomeUiState.Success)
                    is FetchFailure -> {
                        Timber.e(result.throwable, "Failed updating market")
                        uiStateData.postValue(HomeUiState.Error)
                    }
                }
            }
        }
    }

    /**
     * The server's verdict on this build; each value goes to the in-app update flow.
     */
    fun clientVersions(): Flow<ClientVersion> =
        clientVersionCheckRepository.checkClientVersion().filterIsInstance()

    /**
     * Logged when the system restricts background work and the counter still allows a prompt.
     */
    suspend fun reportBackgroundRestriction(isRestricted: Boolean) {
        if (isRestricted && backgroundRestrictionRepository.shouldTriggerSnackbar()) {
            Timber.i("Background restriction enabled")
        }
    }
}
