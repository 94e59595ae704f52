/*
 * Checks DefaultFeatureToggles over hand-written stubs of market storage and the user data source,
 * in which only the stored market and user matter. A missing market or a null blocked list turns
 * all ten features off, and a given list blocks the features it names. all() returns the toggles
 * in a fixed order, which the expected lists follow.
 */
package com.jalvolin.domain

import com.jalvolin.android.domain.market.Market
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domainmodels.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DefaultFeatureTogglesTest {
    private class Storage(override val market: Market?) : MarketStorage {
        override fun saveMarket(market: Market) = Unit
        override fun setLanguageSelectedByUser(isSelected: Boolean, language: Market.Language) = Unit
        override fun isLanguageSelectedByUser(language: Market.Language) = false
        override fun clearSelectedLanguages() = Unit
    }

    /**
     * stored is mutable so a test can swap the user after the toggles are built.
     */
    private class Users(var stored: User?) : UserLocalDataSource {
        override fun saveUser(user: User) { stored = user }
        override fun getUser() = stored
        override fun clearUser() { stored = null }
    }

    /**
     * The second argument is the market's blocked list; null leaves the market without one.
     */
    private fun market(blocked: List<String>?) = Market("se", blocked, Market.WebLinks(), emptyList())

    private fun DefaultFeatureToggles.all() = listOf(
        isEroticContentAllowed(), isNewBraleVelAvailable(), isReviewsEnabled(), isPushNotificationsBBUpdateAllowed(),
        isSignUpInAppAvailable(), isExternalLoginSignupAllowed(), isDalroRelAllowed(), isUserStatisticsEnabled(),
        isSingleSalesEnabled(), isBrazeEnabled(),
    )

    @Test
    fun everyFeatureIsOffWithoutAMarketOrItsList() {
        assertEquals(List(10) { false }, DefaultFeatureToggles(Storage(null), Users(null)).all())
        assertEquals(List(10) { false }, DefaultFeatureToggles(Storage(market(null)), Users(null)).all())
    }

    @Test
    fun aMarketWithoutAnExplicitListBlocksOnlyThePotentiallyBlockedFeatures() {
        // Leaving the list out uses Market's default instead of null.
        val toggles = DefaultFeatureToggles(Storage(Market("se", webLinks = Market.WebLinks(), languages = emptyList())), Users(null))
        // eroticcontent, reviews, push updates and user-statistics are on; the default list blocks the rest
        assertEquals(listOf(true, false, true, true, false, false, false, true, false, false), toggles.all())
    }

    @Test
    fun kidsNeedBothReviewFeaturesUnblocked() {
        val users = Users(User(isKid = true))
        val toggles = DefaultFeatureToggles(Storage(market(listOf("reviewsforkids"))), users)
        assertFalse(toggles.isReviewsEnabled())
        // The same toggles object now answers differently, so the user is read on each call and
        // not at construction.
        users.stored = User(isKid = false)
        assertTrue(toggles.isReviewsEnabled())
        // For a non-kid, a blocked reviews entry turns reviews off without any kids entry.
        assertFalse(DefaultFeatureToggles(Storage(market(listOf("reviews"))), users).isReviewsEnabled())
    }
}
