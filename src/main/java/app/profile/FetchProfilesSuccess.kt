/*
 * Event carrying the profiles returned by a successful fetch.
 */
package app.profile

import com.jalvolin.domainmodels.Profile

data class FetchProfilesSuccess(
    val profiles: List<Profile>,
) : ProfilesEvent()
