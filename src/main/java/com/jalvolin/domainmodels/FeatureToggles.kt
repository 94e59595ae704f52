/*
 * Declares ten parameterless Boolean checks, one per named feature. Each implementation decides
 * every answer, since no default bodies exist here.
 */
package com.jalvolin.domainmodels

interface FeatureToggles {
    fun isDalroRelAllowed(): Boolean
    fun isSignUpInAppAvailable(): Boolean
    fun isExternalLoginSignupAllowed(): Boolean
    fun isEroticContentAllowed(): Boolean
    fun isPushNotificationsBBUpdateAllowed(): Boolean
    fun isNewBraleVelAvailable(): Boolean
    fun isUserStatisticsEnabled(): Boolean
    fun isSingleSalesEnabled(): Boolean
    fun isBrazeEnabled(): Boolean
    fun isReviewsEnabled(): Boolean
}
