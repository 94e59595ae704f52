/*
 * Builds HomeFragmentViewModel over hand-made collaborators: a login storage backed by one
 * LiveData and a sync service that counts start calls and exposes a syncing LiveData. A real
 * NetworkChangeDetector is driven through Robolectric's shadow connectivity callback. A real
 * DynamicContentRepository has a content API that is a reflection proxy, which records each call
 * and returns a failure. The tests set these inputs and then read the view state, the offline
 * signal, the sync count and the recorded content requests.
 */
package com.jalvolin.android.homefragment

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvolin.android.domain.market.Market
import com.jalvolin.android.domain.market.Market.Language
import com.jalvolin.api.BookListApi
import com.jalvolin.api.CategoryApi
import com.jalvolin.api.DynamicContentApi
import com.jalvolin.api.SeriesApi
import com.jalvolin.api.service.ApiBookListRemoteDataSource
import com.jalvolin.api.service.ApiCategoryRemoteDataSource
import com.jalvolin.api.service.ApiDynamicContentRemoteDataSource
import com.jalvolin.api.service.ApiPromoRemoteDataSource
import com.jalvolin.api.service.ApiSeriesRemoteDataSource
import com.jalvolin.api.signup.PromoApi
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.network.NetworkStatusHandler
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.common.state.LoadState
import com.jalvolin.domain.FetchFailure
import com.jalvolin.dynamiccontent.repository.DynamicContentRepository
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class HomeFragmentViewModelTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Starts logged in; the tests change it to drive the view state.
     */
    private val loggedIn = MutableLiveData(true)
    private val loginStorage = object : LoginStorage {
        override fun liveIsLoggedIn(): LiveData<Boolean> = loggedIn
        // Reads the same LiveData, so the observed value and the property agree; a null value
        // counts as logged out.
        override val isLoggedIn: Boolean get() = loggedIn.value == true
    }

    /**
     * Counts start() calls, the measure of whether refresh began a sync.
     */
    private var syncStarts = 0
    /**
     * Has no value until a test sets one; the first expected state still shows isSyncing false.
     */
    private val syncing = MutableLiveData<Boolean>()
    private val dataSyncService = object : LegacyDataSyncService {
        override fun start() { syncStarts++ }
        override suspend fun performWorkBlocking() {}
        override fun stop() {}
        // The sync flows these tests do not read are empty LiveData or a StateFlow at 0.
        override val liveSyncState: LiveData<LoadState<Unit>> = MutableLiveData()
        override val liveIsSyncingData: LiveData<Boolean> = syncing
        override val liveIsSyncingInitialData: LiveData<Boolean> = MutableLiveData()
        override val lastCompletionTimeMsStateFlow: StateFlow<Long> = MutableStateFlow(0L)
        override fun notifyStart() {}
        override fun notifyDone() {}
        override fun notifyError(throwable: Throwable) {}
        override fun notifyNeedSyncing() {}
    }

    /**
     * A real detector. Creating it registers a network callback with the connectivity manager, and
     * the next field takes that callback.
     */
    private val detector = NetworkChangeDetector(
        object : NetworkStatusHandler {
            override fun handleOfflineToOnline() {}
            override fun handleOnlineToOffline() {}
        },
        context,
    )
    /**
     * single() needs exactly one registered callback and fails otherwise. Tests call onAvailable
     * and onLost on it to move the detector between online and offline.
     */
    private val networkCallback = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .networkCallbacks.single()

    // The other services are never called by these tests; Retrofit builds them without a request.
    private val retrofit = Retrofit.Builder().baseUrl("http://localhost/").build()

    /** The home view's content request fails; each requested url is recorded. */
    private val requestedUrls = mutableListOf<Any?>()
    /**
     * A JDK dynamic proxy sends every call on the interface to this handler, whatever the method
     * is. The handler records the method's name with its first argument and returns a FetchFailure
     * wrapping an IOException.
     */
    private val contentApi = Proxy.newProxyInstance(
        DynamicContentApi::class.java.classLoader,
        arrayOf(DynamicContentApi::class.java),
    ) { _, method, args ->
        requestedUrls += method.name to args.first()
        FetchFailure<Any>(IOException("offline"))
    } as DynamicContentApi

    /**
     * Only the dynamic content source goes through the recording proxy. The other sources are real
     * services over the request-free Retrofit, and the market and content filter storages answer
     * null or false and store nothing.
     */
    private val repository = DynamicContentRepository(
        ApiDynamicContentRemoteDataSource(contentApi),
        ApiPromoRemoteDataSource(retrofit.create(PromoApi::class.java)),
        ApiCategoryRemoteDataSource(retrofit.create(CategoryApi::class.java)),
        ApiBookListRemoteDataSource(retrofit.create(BookListApi::class.java)),
        ApiSeriesRemoteDataSource(retrofit.create(SeriesApi::class.java)),
        object : MarketStorage {
            override val market: Market? = null
            override fun saveMarket(market: Market) {}
            override fun setLanguageSelectedByUser(isSelected: Boolean, language: Language) {}
            override fun isLanguageSelectedByUser(language: Language): Boolean = false
            override fun clearSelectedLanguages() {}
        },
        object : BookContentFilterStorage {
            override var allowEroticContent: Boolean = false
        },
    )

    private val viewModel = HomeFragmentViewModel(dataSyncService, loginStorage, detector, "http://localhost", repository)

    @Test
    fun viewStateFollowsLoginAndRunningSync() {
        val states = mutableListOf<HomeFragmentViewState?>()
        // Every state emitted is kept, and each check reads the last one.
        viewModel.viewState.observeForever { states += it }
        // Runs the main-looper work queued while the view model was built, before the first state
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HomeFragmentViewState(isLoggedIn = true, isSyncing = false), states.last())

        // setValue dispatches straight to active observers, so the new state can be checked
        // without idling.
        syncing.value = true
        assertEquals(HomeFragmentViewState(isLoggedIn = true, isSyncing = true), states.last())

        // Both inputs change before the check, and only the final state is asserted, not the one
        // in between.
        loggedIn.value = false
        syncing.value = false
        assertEquals(HomeFragmentViewState(isLoggedIn = false, isSyncing = false), states.last())
    }

    @Test
    fun refreshSyncsOnlyWhenOnline() = runBlocking {
        // Offline: no sync starts, and the screen is told why.
        networkCallback.onAvailable(ShadowNetwork.newInstance(1))
        networkCallback.onLost(ShadowNetwork.newInstance(1))
        viewModel.refresh()
        // first() waits for the signal, and withTimeout fails the test if nothing comes within a
        // second.
        withTimeout(1_000) { viewModel.notSyncingDueToOffline.first() }
        assertEquals(0, syncStarts)

        // A network with another id makes the detector online again, as the next line checks.
        networkCallback.onAvailable(ShadowNetwork.newInstance(2))
        assertTrue(detector.isOnline.value)
        viewModel.refresh()
        // The count is read straight after refresh with no idling, so start() is expected to run
        // within the refresh call itself.
        assertEquals(1, syncStarts)
    }

    @Test
    fun homeSectionsComeFromTheHomeViewAndReloadOnRefresh() {
        // Runs the first load the view model started when it was built; the proxy records a single
        // request.
        shadowOf(Looper.getMainLooper()).idle()
        val homeView = "fetchContentItemList" to "http://localhost/my/views/home?offset=0&limit=10"
        assertEquals(listOf(homeView), requestedUrls)
        // Fully qualified because this is the domainmodels LoadState, not the common one imported
        // above; the failed fetch shows as its Error.
        assertTrue(viewModel.dynamicContentItems.value is com.jalvolin.domainmodels.state.LoadState.Error)

        // Makes the detector online, which refresh needs before it loads again.
        networkCallback.onAvailable(ShadowNetwork.newInstance(3))
        viewModel.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        // The refresh asks for the same first page again, offset 0, not the next one.
        assertEquals(listOf(homeView, homeView), requestedUrls)
    }
}
