/*
 * Reads the stored takedowns from a Gson-backed preferences file and always returns a value,
 * falling back to an empty map of integer keys to takedown lists.
 */
package com.jalvolin.android.takedowns

import android.content.Context
import com.jalvolin.common.preferences.GsonStorage
import javax.inject.Inject
import timber.log.Timber

class TakedownStorage @Inject constructor(context: Context) :
    GsonStorage(context, "jalvolin.com.takedowns") {

  data class UserTakedowns(val takedowns: Map<Int, List<Takedown>> = emptyMap())

  fun getUserTakedowns(): UserTakedowns {
    /**
     * A missing key, JSON that parses to null, or a parse failure all end in an empty
     * UserTakedowns. Parse errors are logged, not thrown.
     */
    return sharedPrefs.getString("seen_takedowns", null)?.let {
      try {
        gson.fromJson(it, UserTakedowns::class.java)
      } catch (ex: Exception) {
        Timber.e(ex, "Failed parsing takedowns in storage")
        null
      }
    }
        ?: UserTakedowns()
  }
}
