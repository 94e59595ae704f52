/*
 * Declares nullable token getters, plus methods that store both tokens together or clear them.
 */
package com.jalvolin.domain.storage

interface AuthLocalDataSource {
    val authToken: String?
    val refreshToken: String?
    fun storeTokens(accessToken: String, refreshToken: String)
    fun clearTokens()
}
