/*
 * Profile outcomes: a loaded profile list, or a failed switch with its id and error.
 */
package com.jalvolin.android.home

import com.jalvolin.domainmodels.Profile

sealed class ProfileEvent {
    data class ListLoaded(val profiles: List<Profile>) : ProfileEvent()
    data class SwitchingFailed(val profileId: Int, val error: Throwable) : ProfileEvent()
}
