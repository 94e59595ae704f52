/*
 * Fetches the list of profiles from a remote source as one FetchResult.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Profile

interface ProfileService {
    suspend fun fetchProfiles(): FetchResult<List<Profile>>
}
