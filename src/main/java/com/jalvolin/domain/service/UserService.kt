/*
 * Fetches the current User from a remote source as a FetchResult.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.User

interface UserService {
    suspend fun fetchUser(): FetchResult<User>
}
