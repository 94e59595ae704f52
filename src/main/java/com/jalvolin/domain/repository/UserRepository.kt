package com.jalvolin.domain.repository

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.User
import kotlinx.coroutines.flow.StateFlow

interface UserRepository {

    suspend fun syncUser(): FetchResult<User>

    suspend fun clearUser()

    /**
     * Returns a plain User, unlike syncUser, which wraps it in FetchResult.
     */
    fun getUser(): User

    /**
     * As a StateFlow it always holds a current id for new collectors.
     */
    val userIdFlow: StateFlow<Int>
}
