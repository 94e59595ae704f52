/*
 * Implements SessionRemoteDataSource by forwarding startSession to the book session API and
 * returning its result as is.
 */
package com.jalvolin.api.service

import com.jalvolin.api.BookSessionApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.SessionRemoteDataSource

class ApiSessionRemoteDataSource(private val api: BookSessionApi) : SessionRemoteDataSource {
    override suspend fun startSession(): FetchResult<Unit> {
        return api.startSession()
    }
}
