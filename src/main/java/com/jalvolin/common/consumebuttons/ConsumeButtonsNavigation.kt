package com.jalvolin.common.consumebuttons

import androidx.fragment.app.FragmentActivity

/**
 * Collection of calls required for [ConsumeButtonsFragment] to navigate to another view
 */
interface ConsumeButtonsNavigation {
    /**
     * Opens the player using the given host activity.
     */
    fun showFullScreenAudioPlayer(activity: FragmentActivity)
    fun showLicenseError(activity: FragmentActivity, throwable: Throwable)
}
