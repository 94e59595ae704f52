/*
 * Fetches the user's profiles from the profile API and maps each response entry to a domain
 * Profile, keeping the API's FetchResult wrapper around the list.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess
import com.jalvolin.api.ProfileApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.ProfileService
import com.jalvolin.domainmodels.Profile

class ApiProfileService(private val profileApi: ProfileApi) : ProfileService {
    override suspend fun fetchProfiles(): FetchResult<List<Profile>> {
        // The mapping runs inside mapSuccess. A null profile list in the embedded section becomes
        // an empty list, not a failure. Each icon is reduced to its id and wrapped in
        // Profile.Icon.
        return profileApi.fetchProfiles().mapSuccess { profilesResponse ->
            profilesResponse.embeddedProfiles.profiles.orEmpty().map { profile ->
                Profile(
                    id = profile.id,
                    name = profile.name,
                    isActive = profile.isActive,
                    isPrimary = profile.isPrimary,
                    isCurrent = profile.isCurrent,
                    icon = Profile.Icon(profile.icon.id),
                )
            }
        }
    }
}
