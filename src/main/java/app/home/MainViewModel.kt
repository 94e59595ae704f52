/*
 * Tracks whether market data is available, whether a profile switch is loading or has failed, and
 * which soft prompt is showing, and exposes these as LiveData and flows for the home screen.
 * Network events from the status monitor drive syncMarketStatus, which either reports success at
 * once or fetches discovery data and posts the outcome to marketUpdate. Each emission of the
 * update checker's flow is forwarded as a Unit signal on profileSwitchFlow. Soft prompts wait in
 * softPromptQueue, and only its head is shown: showNextSoftPrompt marks the head visible and emits
 * it, and dismissCurrentSoftPrompt removes it before showing the next.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import app.auth.CacheClearer
import app.cast2.DalroRelManager
import app.data.DataBuilder
import app.debug.DebugSettingsStorage
import app.discovery.DiscoveryRepository
import app.dispatch2.ProxyHandler
import app.flow.toEventHandler
import app.livedata.ConsumableEvent
import app.logging.Logger2
import app.network2.NetworkStatusMonitor
import app.playservices.PlayServicesChecker
import app.profile.IndexedFlow
import app.runtime.ClientVersionGate
import app.session.SessionPrefs
import app.sync.SyncWorkScheduler
import app.update.AppUpdateChecker
import app.webview.resource.ResourceRequestHandler
import com.jalvolin.domain.FetchResult.FetchFailure
import com.jalvolin.domain.FetchResult.FetchSuccess
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MainViewModel(
    private val syncWorkScheduler: SyncWorkScheduler,
    networkChangeDetector: NetworkStatusMonitor,
    private val httpCacheManager: CacheClearer,
    private val discoveryRepository: DiscoveryRepository,
    private val loginStorage: SessionPrefs,
    private val appSettings: DataBuilder,
    private val authInteractor: AuthManager,
    private val profileRepository: ProxyHandler,
    private val preferencesStorage: DataBuilder,
    private val settingsStorage: ClientVersionGate,
    private val profileInteractor: AppUpdateChecker,
    private val availabilityService: PlayServicesChecker,
    private val debugSettingsStorage: DebugSettingsStorage,
    private val remoteConfig: DalroRelManager,
) : ViewModel() {

    val networkState = networkChangeDetector.networkEventFlow.toEventHandler(viewModelScope).createDelegate()
    private val profileSwitchSignal = ResourceRequestHandler<Unit>(1)
    val profileFlow = IndexedFlow(profileInteractor.updateFlow, 28)
    val profileSwitchFlow = profileSwitchSignal.createDelegate()
    private val loadingLiveData = MutableLiveData(false)
    /**
     * loading, marketUpdate, switchResult and reloadFlow expose the same mutable objects as their
     * private backing fields, not read-only views.
     */
    val loading = loadingLiveData
    private val mutableMarketUpdate = MutableLiveData<MarketUpdateStatus?>(null)
    val marketUpdate = mutableMarketUpdate
    private val mutableSwitchResult = MutableLiveData<ConsumableEvent<SwitchingFailed>?>(null)
    val switchResult = mutableSwitchResult
    private val refreshSignal = ResourceRequestHandler<SoftPrompt>(1)
    val refreshFlow = refreshSignal.createDelegate()
    private val reloadEvents = MutableSharedFlow<Unit>()
    val reloadFlow = reloadEvents
    val softPromptQueue = SoftPromptQueue(1)
    var pendingProfileSwitch: Job? = null
    var pendingMarketUpdate: Job? = null
    /**
     * True only while fetchByIndex runs inside switchProfile, because both result branches reset
     * it.
     */
    var switchingProfile: Boolean = false

    init {
        viewModelScope.launch {
            // Every network event re-runs the market check, so a failed or missing market is
            // fetched again after the network changes.
            networkState.collect { syncMarketStatus() }
        }
        viewModelScope.launch {
            // Each update-checker emission is turned into a Unit on profileSwitchSignal, and the
            // emitted value itself is dropped.
            profileFlow.collect { profileSwitchSignal.launchCollect(Unit) }
        }
    }

    fun syncMarketStatus() {
        val hasMarket = discoveryRepository.marketStorage.market != null
        // Success is set synchronously through value only when the user is logged in and a market
        // is already stored. A logged-in user without a market goes on to the fetch without the
        // cache clear.
        if (loginStorage.isLoggedIn() && hasMarket) {
            mutableMarketUpdate.value = MarketUpdateStatus.Success
        } else {
            if (!loginStorage.isLoggedIn()) {
                viewModelScope.launch {
                    // The cache clear runs in its own coroutine, so it is not ordered with the
                    // discovery fetch below and may still be running when the fetch starts.
                    httpCacheManager.clear()
                }
            }
            viewModelScope.launch {
                // postValue is used because this runs in a coroutine. Loading is set back to false
                // before the result is published, on both outcomes.
                loadingLiveData.postValue(true)
                val result = discoveryRepository.fetchDiscovery()
                loadingLiveData.postValue(false)
                when (result) {
                    is FetchSuccess -> mutableMarketUpdate.postValue(MarketUpdateStatus.Success)
                    is FetchFailure -> {
                        Logger2.log("Failed updating market: ${result.error}")
                        mutableMarketUpdate.postValue(MarketUpdateStatus.Error)
                    }
                }
            }
        }
    }

    fun dismissCurrentSoftPrompt() {
        val currentQueue = softPromptQueue.items

        // Drop the prompt that is currently shown at the head of the queue
        val firstItem = currentQueue.firstOrNull()
        // Only a visible head is removed. A head that was queued but never shown stays and is
        // shown by the call below.
        if (firstItem?.visible == true) {
            currentQueue.removeFirst()
        }

        // Show the next item
        showNextSoftPrompt()
    }

    fun showNextSoftPrompt() {
        viewModelScope.launch {
            val currentQueue = softPromptQueue.items

            // Only the head of the queue is shown, and only if it isn't shown yet
            val promptToShow = if (currentQueue.isNotEmpty() && !currentQueue.first().visible) {
                // Replace the head with a copy marked as visible
                currentQueue.removeFirst().copyWithVisible(true).also {
                    currentQueue.add(0, it)
                }
            } else {
                // An empty queue or an already visible head yields null, so repeated calls while a
                // prompt is showing emit nothing and the same prompt is not sent twice.
                null
            }

            promptToShow?.let {
                Logger2.log("show softPrompt: $it")
                refreshSignal.launchCollect(it)
            }
        }
    }


    fun switchProfile(profileId: Int) {
        viewModelScope.launch {
            // Queued prompts with the SecondarySubscriptionVisibilityState id are dropped before
            // the switch starts, so none of them remain queued afterwards.
            softPromptQueue.items.removeIf { it.id == SecondarySubscriptionVisibilityState.Id }
            Logger2.log("switching profiles")
            loadingLiveData.postValue(true)

            switchingProfile = true
            // profileId is passed as the index. Both branches clear loading and switchingProfile
            // before logging.
            when (val result = authInteractor.fetchByIndex(index = profileId)) {
                is FetchSuccess -> {
                    loadingLiveData.postValue(false)
                    switchingProfile = false
                    Logger2.log("profile switch completed")
                }

                is FetchFailure -> {
                    loadingLiveData.postValue(false)
                    switchingProfile = false
                    Logger2.log("profile switch failed ${result.error}")
                    // The failure carries the same profileId and error; for example, a failed
                    // switch to 2 posts SwitchingFailed(index = 2, error) wrapped in a
                    // ConsumableEvent.
                    mutableSwitchResult.postValue(
                        ConsumableEvent(
                            SwitchingFailed(
                                index = profileId,
                                error = result.error
                            )
                        )
                    )
                }
            }
        }
    }

    companion object {
        val FIFTEEN_MINUTES_MS = TimeUnit.MINUTES.toMillis(15)
        const val DEFAULT_FLAG = 0
    }
}
