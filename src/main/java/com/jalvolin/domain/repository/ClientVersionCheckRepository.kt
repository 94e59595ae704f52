/*
 * Declares client version checks: blocked query, manual override, checking flow.
 */
package com.jalvolin.domain.repository

import kotlinx.coroutines.flow.Flow

interface ClientVersionCheckRepository {
    suspend fun isVersionBlocked(): Boolean
    fun overrideBlocked()

    fun checkClientVersion(): Flow<*>
}
