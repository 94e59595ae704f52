/*
 * Declares consumption tracking in minutes against an optional limit, plus a full reset.
 */
package com.jalvolin.domain.storage

interface DownloadConsumptionStorage {
    fun isConsumptionReached(): Boolean
    fun getCurrentConsumption(): Float
    fun addConsumption(minutes: Float)
    fun setConsumptionLimit(limit: Int?)

    fun clear()
}
