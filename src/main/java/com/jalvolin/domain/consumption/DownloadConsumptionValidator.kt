/*
 * Checks for consuming downloaded assets; listeningCapState returns an Int compared against the
 * two companion codes.
 */
package com.jalvolin.domain.consumption

interface DownloadConsumptionValidator {
    fun listeningCapState(): Int

    fun hasBeenOfflineTooLong(): Boolean

    fun isSubscriptionValid(): Boolean

    companion object {
        const val LISTENING_CAP_REACHED = 1
        const val DOWNLOAD_LISTENING_CAPS_REACHED = 2
    }
}
