/*
 * Sends tracking calls to Firebase Analytics. Screen views are wrapped as a "screen_view" event
 * and go through trackEvent, where string parameters over 100 characters are cut before logging.
 */
package com.jalvolin.tracking

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

public class FirebaseTracker(public val firebaseAnalytics: FirebaseAnalytics) : Tracker {
    public override fun clearUserId() {
        firebaseAnalytics.setUserId("0")
    }

    public override fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    public override fun trackEvent(event: JalvoLinAnalyticsEvent) {
        val params = event.parameters?.toMutableMap()

        // Truncate string parameters longer than 100 characters
        params?.entries?.forEach { value ->
            val param = (value.value as? String)
            if (param != null && param.length > 100) {
                // The range 0..99 keeps the first 100 characters, so a 150-character value is cut
                // to 100. Writing to an existing key is not a structural change to the map being
                // iterated.
                params[value.key] = param.substring(0..99)
                Timber.i("Tracking parameter: ${event.name} - ${value.key} reached threshold of 100 characters.")
            }
        }
        firebaseAnalytics.logEvent(event.name, params?.toList()?.let { bundleOf(*it.toTypedArray()) })
    }

    public override fun trackScreen(name: JalvoLinAnalyticsEvent.ScreenViewScreenName) {
        val parameters = mutableMapOf<String, Any>()
        parameters["screen_name"] = name.screen_name
        parameters["schema_version"] = 1

        trackEvent(JalvoLinAnalyticsEvent("screen_view", parameters))
    }
}
