/*
 * Event asking for a profile picker over these profiles.
 */
package app.profile

import com.jalvolin.domainmodels.Profile

data class ShowSwitchProfilePicker(
    val profiles: List<Profile>,
) : ProfilesEvent()
