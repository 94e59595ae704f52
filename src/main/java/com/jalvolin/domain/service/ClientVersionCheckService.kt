/*
 * Declares a suspending check of a client version code, returning nothing.
 */
package com.jalvolin.domain.service

interface ClientVersionCheckService {
    suspend fun checkClientVersion(versionCode: Int)
}
