/*
 * Starts a remote session; a success carries no value beyond the FetchResult outcome.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult

interface SessionRemoteDataSource {
    suspend fun startSession(): FetchResult<Unit>
}
