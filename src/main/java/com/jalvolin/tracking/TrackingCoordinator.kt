/*
 * Passes each Tracker call on to every tracker in the list, in list order. An exception from one
 * tracker stops the call before later trackers run, and an empty list does nothing.
 */
package com.jalvolin.tracking

public class TrackingCoordinator(public val trackers: List<Tracker>) : Tracker {
    public override fun clearUserId() {
        trackers.forEach { tracker -> tracker.clearUserId() }
    }

    public override fun setUserId(userId: String) {
        trackers.forEach { tracker -> tracker.setUserId(userId) }
    }

    public override fun trackEvent(event: JalvoLinAnalyticsEvent) {
        trackers.forEach { tracker -> tracker.trackEvent(event) }
    }

    public override fun trackScreen(name: JalvoLinAnalyticsEvent.ScreenViewScreenName) {
        trackers.forEach { tracker -> tracker.trackScreen(name) }
    }
}
