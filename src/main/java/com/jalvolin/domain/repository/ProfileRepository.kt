/*
 * Fetches the user's profiles remotely. On success, it records whether more than one exists and
 * which one is current, then returns the result unchanged. Failures skip storage.
 */
package com.jalvolin.domain.repository

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.api.service.ApiProfileService
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.ProfileService
import com.jalvolin.domain.storage.ProfileStorage
import com.jalvolin.domainmodels.Profile

class ProfileRepository(
    profileService: ApiProfileService,
    val profileStorage: ProfileStorage
) {
    private val profileService: ProfileService = profileService

    suspend fun fetchAndSaveProfile(): FetchResult<List<Profile>> =
        when (val fetchResult = profileService.fetchProfiles()) {
            is FetchSuccess<*> -> {
                val profiles = fetchResult.value as List<Profile>

                profileStorage.saveHasMultipleProfiles(profiles.size > 1)

                // A null isCurrent counts as not current. If no profile is current, the stored
                // current profile is left as it was.
                profiles.find { true == it.isCurrent }?.let { profile ->
                    profileStorage.saveCurrentProfile(profile)
                }

                fetchResult
            }
            is FetchFailure -> fetchResult
        }
}
