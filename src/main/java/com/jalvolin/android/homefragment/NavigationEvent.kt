/*
 * Navigation and error events; only ShowProfileDialog carries data, the profiles to offer.
 */
package com.jalvolin.android.homefragment

import com.jalvolin.domainmodels.Profile

sealed class NavigationEvent {
    object NavigateToDownloads: NavigationEvent()
    object NavigateToFollowing: NavigationEvent()
    object NavigateToHistory: NavigationEvent()
    object ShowProfileSwitchError: NavigationEvent()
    object ShowOfflineError: NavigationEvent()
    /**
     * Being a data class, two events with equal profile lists compare equal.
     */
    data class ShowProfileDialog(
        val profiles: List<Profile>,
    ): NavigationEvent()
}
