/*
 * Declares callbacks for connectivity changing from offline to online and back.
 */
package com.jalvolin.domain.network

interface NetworkStatusHandler {
    fun handleOfflineToOnline()
    fun handleOnlineToOffline()
}
