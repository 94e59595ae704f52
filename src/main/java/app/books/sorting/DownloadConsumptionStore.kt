/*
 * Reads a stored consumption limit and current consumption from private SharedPreferences and
 * reports whether consumption has gone past the limit by a fixed margin.
 */
package app.books.sorting

import android.content.Context
import android.content.SharedPreferences

class DownloadConsumptionStore(
    context: Context,
) {
    val prefs: SharedPreferences = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)

    val isConsumptionLimitReached: Boolean
        get() {
            val limit = prefs.getInt(KEY_CONSUMPTION_LIMIT, -1)
            // No stored limit means the limit can never be reached
            if (limit == -1) return false
            // Reached once consumption is at least limit + 15: a limit of 60 with 74.5 stored
            // leaves 0.5 (false), and with 75 stored leaves 0 (true).
            val remaining = limit -
                prefs.getFloat(KEY_CONSUMPTION_TIME, 0f) +
                MINUTES_MIN
            return remaining <= 0f
        }

    companion object {
        private const val STORAGE_NAME = "jalvolin.com.domain.download_consumption_storage"
        private const val KEY_CONSUMPTION_LIMIT = "jalvolin.com.domain.consumption_limit_minutes"
        private const val KEY_CONSUMPTION_TIME = "jalvolin.com.domain.consumption_current_minutes"

        private const val MINUTES_MIN: Int = 15
    }
}
