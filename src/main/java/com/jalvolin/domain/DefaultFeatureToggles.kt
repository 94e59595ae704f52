package com.jalvolin.domain

import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domainmodels.FeatureToggles

class DefaultFeatureToggles constructor(
    private val marketStorage: MarketStorage,
    private val userLocalDataSource: UserLocalDataSource
) : FeatureToggles {

    /**
     * Null when no market is stored, which makes every toggle below return false.
     */
    val blockedAppFeatures: List<String>?
        get() = marketStorage.getMarket()?.blockedAppFeatures

    /**
     * Each toggle is on only if a market exists and its list omits that name; e.g. a list of just
     * "reviews" turns off reviews alone.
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
        // isKid is nullable; null counts as not a kid.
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
}
