/*
 * Tests the outage info ServiceOutageViewModel builds from a fetched status: which message it
 * picks, whether the outage is fatal, and whether the bar shows. `outageFor` wires a fake health
 * API, a market store holding the given market, a logged-out login store and a proxied sync
 * service. It then checks for an outage, idles the main looper and reads the posted info. Tests
 * vary only the status type and the market.
 */
package com.jalvolin.android.serviceoutage

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvolin.android.domain.market.Market
import com.jalvolin.android.domain.market.Market.Language
import com.jalvolin.api.SystemHealthApi
import com.jalvolin.api.model.ApiServerOutageStatus
import com.jalvolin.api.service.ApiSystemHealthService
import com.jalvolin.common.state.LoadState
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceOutageViewModelTest {
    /**
     * Messages are keyed by language code, with "fallback" used when no language applies.
     */
    private val messages = mapOf("fallback" to "Maintenance tonight", "sv" to "Underhåll i kväll")
    /**
     * The market's one language, "sv", is its default.
     */
    private val swedish = Market("se", webLinks = Market.WebLinks(), languages = listOf(Language("Svenska", "sv", isDefault = true)))

    private fun outageFor(result: FetchResult<ApiServerOutageStatus>, market: Market?): ServiceOutageViewModel.OutageInfo {
        val api = object : SystemHealthApi {
            override suspend fun getServiceOutageStatus() = result
        }
        // The setters do nothing and no language counts as picked by the user.
        val markets = object : MarketStorage {
            override val market = market
            override fun saveMarket(market: Market) {}
            override fun setLanguageSelectedByUser(isSelected: Boolean, language: Language) {}
            override fun isLanguageSelectedByUser(language: Language) = false
            override fun clearSelectedLanguages() {}
        }
        val loggedOut = object : LoginStorage {
            override fun liveIsLoggedIn(): LiveData<Boolean> = MutableLiveData(false)
            override val isLoggedIn = false
        }
        // The view model reads only the sync state of the data sync service.
        val sync = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LegacyDataSyncService::class.java)) { _, _, _ ->
            MutableLiveData<LoadState<Unit>>()
        } as LegacyDataSyncService
        // Dispatchers.Unconfined runs the check straight away, leaving only main-looper posts for
        // the idle below.
        val viewModel = ServiceOutageViewModel(ApiSystemHealthService(api), markets, sync, loggedOut, Dispatchers.Unconfined)

        viewModel.checkServerOutage()
        shadowOf(Looper.getMainLooper()).idle()
        // `!!` fails if no outage info was posted.
        return viewModel.outageInfo.value!!
    }

    /**
     * Only the type changes between tests; every status carries the same messages.
     */
    private fun status(type: String) = FetchSuccess(ApiServerOutageStatus(type, "android", messages, null))

    @Test
    fun aFatalOutageShowsTheMarketsDefaultLanguageAndIsFatal() {
        val info = outageFor(status("fatal"), swedish)

        // The Swedish market's default language "sv" picks the Swedish message.
        assertEquals("Underhåll i kväll", info.message)
        assertTrue(info.isFatal)
        assertTrue(info.shouldShow)
    }

    @Test
    fun withoutAMarketAWarningShowsTheFallbackMessage() {
        val info = outageFor(status("WARNING"), null)

        // Without a market, the "fallback" message is used.
        assertEquals("Maintenance tonight", info.message)
        assertFalse(info.isFatal)
        assertTrue(info.shouldShow)
    }

    @Test
    fun anOkStatusOrAFailedFetchHidesTheBar() {
        // An "OK" status or a failed fetch leaves the bar hidden.
        assertFalse(outageFor(status("OK"), swedish).shouldShow)
        assertFalse(outageFor(FetchFailure(IOException("offline")), swedish).shouldShow)
    }
}
