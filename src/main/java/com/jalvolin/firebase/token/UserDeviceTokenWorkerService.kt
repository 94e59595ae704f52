/*
 * Contract for scheduling the sending or deletion of a user device token.
 */
package com.jalvolin.firebase.token

interface UserDeviceTokenWorkerService {
    fun scheduleSendUserDeviceToken()
    fun scheduleDeleteUserDeviceToken()
}
