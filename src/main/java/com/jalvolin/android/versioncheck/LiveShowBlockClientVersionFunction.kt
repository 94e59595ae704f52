/*
 * Maps a stored JSON string to a VersionCheck cast to O, returning defaultValue when parsing
 * yields null, the cast fails, or Gson throws.
 */
package com.jalvolin.android.versioncheck

import androidx.arch.core.util.Function
import com.jalvolin.common.preferences.GsonStorage
import timber.log.Timber

class LiveShowBlockClientVersionFunction<I, O>(
    private val storage: GsonStorage,
    private val defaultValue: O?
) : Function<I, O?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: I): O? {
        // This cast sits outside the try, so a non-String input throws instead of falling back.
        val json = input as String
        return try {
            (storage.gson.fromJson(
                json,
                VersionCheck::class.java
            ) ?: defaultValue) as? O
        } catch (exception: Exception) {
            Timber.e(exception, "Failed parsing takedowns in storage")
            defaultValue
        }
    }
}
