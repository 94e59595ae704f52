/*
 * Declares scheduling of sending, and of deleting, the user's device token.
 */
package com.jalvolin.domain.worker

interface UserDeviceTokenWorkScheduler {
    fun scheduleSendUserDeviceToken()
    fun scheduleDeleteUserDeviceToken()
}
