/*
 * Tests ApiMarketService against a proxy MarketApi that records the first argument of each call
 * and returns a preset result. The first test checks that the platform sent is android, and that
 * languages, both report reason lists and the web links come through into the Market. The second
 * checks that a failure keeps its original throwable.
 */
package com.jalvolin.api.service

import com.jalvolin.android.domain.market.Market
import com.jalvolin.api.MarketApi
import com.jalvolin.api.model.ApiMarket
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ApiMarketServiceTest {

    private val platforms = mutableListOf<Any?>()

    private fun service(answer: FetchResult<ApiMarket>) = ApiMarketService(
        Proxy.newProxyInstance(MarketApi::class.java.classLoader, arrayOf(MarketApi::class.java)) { _, _, args ->
            platforms += args[0]
            answer
        } as MarketApi
    )

    @Test
    fun theAndroidMarketKeepsItsLanguageFlagsAndBothReportReasonLists() = runBlocking {
        val apiMarket = ApiMarket(
            country = "SE",
            blockedAppFeatures = listOf("braze"),
            languages = listOf(ApiMarket.Language("Svenska", "sv", null, preSelected = true, default = true, optional = false)),
            webLinks = ApiMarket.WebLinks(root = "https://example.test/"),
            emails = emptyMap(),
            reviewReportReasons = listOf(ApiMarket.ReportReasons("spoiler", "Spoiler")),
            bookReportReasons = listOf(ApiMarket.ReportReasons("wrong", "Wrong cover")),
            createAccountTermsKey = null,
        )

        val market = (service(FetchSuccess(apiMarket)).getMarket() as FetchSuccess).value

        assertEquals(listOf<Any?>("android"), platforms)
        // The API's preSelected, default and optional flags reach Market.Language as
        // isPreSelected, isDefault and isOptional.
        assertEquals(listOf(Market.Language("Svenska", "sv", null, isPreSelected = true, isDefault = true, isOptional = false)), market.languages)
        // Only reason keys are compared; both lists are nullable on Market, hence the safe calls.
        assertEquals(listOf("spoiler"), market.reviewReportReasons?.map { it.reasonKey })
        assertEquals(listOf("wrong"), market.bookReportReasons?.map { it.reasonKey })
        assertEquals("https://example.test/", market.webLinks.root)
    }

    @Test
    fun aFailedFetchKeepsItsError() = runBlocking {
        val error = IOException("offline")

        val result = service(FetchFailure(error)).getMarket()

        // assertSame requires the very same IOException object, not a wrapped one.
        assertSame(error, (result as FetchFailure).throwable)
    }
}
