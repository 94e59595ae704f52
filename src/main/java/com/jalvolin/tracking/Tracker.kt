package com.jalvolin.tracking

/**
 * Interface for tracking specific user interactions and when various screens are viewed in the app.
 */
public interface Tracker {
    /**
     * Removes user id for tracking.
     */
    public fun clearUserId()

    /**
     * Sets user id to identify the user for tracking.
     *
     * @param userId identifier for user.
     */
    public fun setUserId(userId: String)

    /**
     * Tracks analytic event with given information.
     *
     * @param event information about the event to track.
     */
    public fun trackEvent(event: JalvoLinAnalyticsEvent)

    /**
     * Tracks when a screen is viewed in the app.
     *
     * @param name Identifier for which screen is being viewed.
     */
    public fun trackScreen(name: JalvoLinAnalyticsEvent.ScreenViewScreenName)
}
