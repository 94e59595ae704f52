/*
 * Derives memory cache settings from the device: both feature flags are always on, and the size
 * fraction depends on whether the device is low-RAM.
 */
package app.cache

import android.app.ActivityManager
import android.content.Context
import compat.ContextServices

class MemoryCacheConfig(context: Context) {
    val cacheSizeFraction: Double =
        try {
            val activityManager = ContextServices.getSystemService(context, ActivityManager::class.java)!!
            if (activityManager.isLowRamDevice) 0.15 else 0.2
        } catch (e: Exception) {
            0.2
        }

    val memoryCacheEnabled: Boolean = true
    val bitmapPoolEnabled: Boolean = true
}
