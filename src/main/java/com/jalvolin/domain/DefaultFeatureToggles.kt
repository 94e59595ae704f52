/*
 * Answers feature-toggle queries from the current market's list of blocked app features, which is
 * read again from MarketStorage on every call. A check returns true only when that list exists and
 * does not contain the feature's key. A missing market or list therefore turns every feature off.
 * Reviews also depend on whether the stored user is a kid.
 */
package com.jalvolin.domain

import com.jalvolin.android.domain.market.BRAZE
import com.jalvolin.android.domain.market.EXTERNAL_LOGIN_SIGNUP
import com.jalvolin.android.domain.market.SINGLE_SALES
import com.jalvolin.android.domain.market.TASTE_PROFILE
import com.jalvolin.android.domain.market.USER_STATISTICS
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domainmodels.FeatureToggles

class DefaultFeatureToggles constructor(
    private val marketStorage: MarketStorage,
    private val userLocalDataSource: UserLocalDataSource
) : FeatureToggles {

    /**
     * Null when no market is stored or the market has no list; each toggle then falls back to
     * false.
     */
    val blockedAppFeatures: List<String>?
        get() = marketStorage.market?.blockedAppFeatures

    /**
     * contains(...).not() turns membership into "allowed", and the elvis operator maps a null list
     * to false.
     */
    override fun isEroticContentAllowed(): Boolean {
        return blockedAppFeatures?.contains(
            "eroticcontent"
        )?.not() ?: false
    }

    override fun isNewBraleVelAvailable(): Boolean {
        return blockedAppFeatures?.contains("bookreports")
            ?.not() ?: false
    }

    override fun isReviewsEnabled(): Boolean {
        val user = userLocalDataSource.getUser()
        // isKid is compared with true so that a null flag counts as a non-kid. Example: a blocked
        // list of ["reviewsforkids"] gives false for a kid and true for anyone else.
        return if (user != null && user.isKid == true) {
            // Kids need both the general and the kids-specific review feature unblocked
            (blockedAppFeatures?.contains("reviews")?.not() ?: false) &&
                (blockedAppFeatures?.contains("reviewsforkids")?.not() ?: false)
        } else {
            blockedAppFeatures?.contains("reviews")
                ?.not() ?: false
        }
    }

    override fun isPushNotificationsBBUpdateAllowed(): Boolean {
        return blockedAppFeatures
            ?.contains("pushnotificationsbookbeatupdates")
            ?.not() ?: false

    }

    override fun isSignUpInAppAvailable(): Boolean {
        return blockedAppFeatures?.contains("signupinapp")
            ?.not() ?: false
    }

    override fun isExternalLoginSignupAllowed(): Boolean {
        // The key comes from a shared market constant instead of a string literal, unlike the
        // checks above.
        return blockedAppFeatures?.contains(EXTERNAL_LOGIN_SIGNUP)
            ?.not() ?: false
    }

    override fun isDalroRelAllowed(): Boolean {
        return blockedAppFeatures?.contains(TASTE_PROFILE)
            ?.not() ?: false
    }

    override fun isUserStatisticsEnabled(): Boolean {
        return blockedAppFeatures?.contains(USER_STATISTICS)
            ?.not() ?: false
    }

    override fun isSingleSalesEnabled(): Boolean {
        return blockedAppFeatures?.contains(SINGLE_SALES)
            ?.not() ?: false
    }

    override fun isBrazeEnabled(): Boolean {
        return blockedAppFeatures?.contains(BRAZE)
            ?.not() ?: false
    }
}
