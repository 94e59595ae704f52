/*
 * Declares suspend hooks around login, before logout and around profile switches.
 */
package com.jalvolin.domain.manager

interface AuthController {
    suspend fun handleWillLogin()
    suspend fun handleDidLogin()
    suspend fun handleWillLogout()
    suspend fun handleWillSwitchProfile()
    suspend fun handleDidSwitchProfile()
}
