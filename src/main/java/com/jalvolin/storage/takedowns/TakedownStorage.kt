/*
 * Keeps every user's takedowns in one preferences entry, as a single UserTakedowns object whose
 * map is keyed by user id. Each read parses the whole entry. setTakedowns reads the entry,
 * replaces one user's list and writes the full map back under the same key.
 */
package com.jalvolin.storage.takedowns

import android.content.Context
import timber.log.Timber
import storage.prefs.JsonPreferenceStore

private const val TAKEDOWN_PREFS = "jalvolin.com.takedowns"

internal const val KEY_SEEN_TAKEDOWNS = "seen_takedowns"

class TakedownStorage(context: Context) : JsonPreferenceStore(context, TAKEDOWN_PREFS) {

    data class UserTakedowns(val takedowns: Map<Int, List<Takedown>> = mapOf())

    /**
     * Returns an empty UserTakedowns when nothing is stored or when the stored JSON fails to
     * parse. A parse failure is logged, not thrown.
     */
    private fun getUserTakedowns(): UserTakedowns {
        val takedownsString = sharedPrefs.getString(KEY_SEEN_TAKEDOWNS, null)
        return takedownsString?.let {
             try {
                gson.fromJson(takedownsString, UserTakedowns::class.java)
             } catch (e: Exception) {
                 Timber.e(e, "Failed parsing Json from storage")
                 null
             }
        } ?: UserTakedowns()
    }

    fun getTakedowns(userId: Int): List<Takedown> {
        Timber.d("getTakedowns for user: $userId")
        return getUserTakedowns().takedowns[userId] ?: emptyList()
    }

    fun setTakedowns(userId: Int, newTakedowns: List<Takedown>) {
        Timber.d("setTakedowns for user: $userId, $newTakedowns")
        val takedowns = getUserTakedowns().takedowns.toMutableMap()
        takedowns[userId] = newTakedowns
        set(KEY_SEEN_TAKEDOWNS, UserTakedowns(takedowns))
    }
}
