/*
 * Declares three yes/no checks on subscription, listening cap and offline duration.
 */
package com.jalvolin.domain.consumption

interface OfflineConsumptionValidator {
    fun isSubscriptionValid(): Boolean
    fun isListeningCapReached(): Boolean
    fun hasBeenOfflineTooLong(): Boolean
}
