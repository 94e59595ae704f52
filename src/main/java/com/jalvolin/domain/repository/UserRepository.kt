package com.jalvolin.domain.repository

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.User
import kotlinx.coroutines.flow.StateFlow

interface UserRepository {

    suspend fun syncUser(): FetchResult<User>

    suspend fun clearUser()

    /**
     * Returns the stored User, unlike syncUser, which wraps it in FetchResult; null before the
     * first sync.
     */
    fun getUser(): User?

    /**
     * As a StateFlow it always holds a current id for new collectors; null until a sync succeeds.
     */
    val userIdFlow: StateFlow<Int?>
}
