/*
 * Tracks download consumption in minutes against an optional limit, stored in a private
 * SharedPreferences file. addConsumption adds to a running float total. setConsumptionLimit
 * replaces or removes the limit and then resets the total to zero. isConsumptionReached compares
 * the total with the limit and allows a 15-minute grace.
 */
package com.jalvolin.domain.storage

import android.content.Context
import androidx.core.content.edit

class DomainDownloadConsumptionStorage(context: Context) : DownloadConsumptionStorage {

    private val consumptionGraceMinutes = 15

    private val sharedPrefs = context.getSharedPreferences(
        "jalvolin.com.domain.download_consumption_storage",
        Context.MODE_PRIVATE,
    )

    override fun isConsumptionReached(): Boolean {
        val limit = sharedPrefs.getInt(KEY_CONSUMPTION_LIMIT, NO_VALUE)
        // When the limit key is absent, getInt returns the -1 sentinel, which means no limit, so
        // the limit is never reached.
        if (limit == NO_VALUE)  {
            return false
        }

        // The limit counts as reached once consumption exceeds it by the grace or more. For
        // example, limit 60 and consumption 75 gives 60 - 75 + 15 = 0, so true; at 74 the result
        // is 1, so false.
        return limit - getCurrentConsumption() + consumptionGraceMinutes <= 0
    }

    override fun getCurrentConsumption(): Float {
        return sharedPrefs.getFloat(KEY_CONSUMPTION_CURRENT, 0f)
    }

    /**
     * Currently does not enforce upper limit
     */
    override fun addConsumption(minutes: Float) {
        sharedPrefs.edit {
            putFloat(KEY_CONSUMPTION_CURRENT, getCurrentConsumption() + minutes)
        }
    }

    override fun setConsumptionLimit(limit: Int?) {
        sharedPrefs.edit {
            if (limit == null) {
                remove(KEY_CONSUMPTION_LIMIT)
            } else {
                putInt(KEY_CONSUMPTION_LIMIT, limit)
            }
        }
        // The total is reset even when the limit is only removed, and the reset is a separate edit
        // that runs after the limit edit.
        sharedPrefs.edit {
            putFloat(KEY_CONSUMPTION_CURRENT, 0f)
        }
    }

    override fun clear() {
        sharedPrefs.edit {
            // Removes every key in this file, both the limit and the total.
            clear()
        }
    }

    companion object {
        /**
         * Consumption limit in minutes; absent when no limit is set.
         */
        const val KEY_CONSUMPTION_LIMIT: String = "jalvolin.com.domain.consumption_limit_minutes"

        /**
         * How much download has been used.
         */
        const val KEY_CONSUMPTION_CURRENT: String = "jalvolin.com.domain.consumption_current_minutes"

        private const val NO_VALUE = -1
    }
}
