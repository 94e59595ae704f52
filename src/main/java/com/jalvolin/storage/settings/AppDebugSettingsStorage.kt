/*
 * Keeps debug settings in SharedPreferences. It offers lookups by any key the caller passes, plus
 * three properties with fixed keys: an app version, an OS version and a toast tracker flag. A
 * missing key reads as null for every value except the flag, which reads as false. Each setter
 * commits synchronously.
 */
package com.jalvolin.storage.settings

import android.content.SharedPreferences
import com.jalvolin.domain.storage.DebugSettingsStorage

class AppDebugSettingsStorage(
    private val sharedPrefs: SharedPreferences,
) : DebugSettingsStorage {

    override fun getString(key: String): String? {
        return sharedPrefs.getString(key, null)
    }

    /**
     * getBoolean alone cannot tell a missing key from a stored false, so contains decides first: a
     * missing key gives null, a stored false gives false.
     */
    override fun getBoolean(key: String): Boolean? {
        return if (sharedPrefs.contains(key)) {
            sharedPrefs.getBoolean(key, false)
        } else {
            null
        }
    }

    /**
     * putString with null removes the key, so setting null clears the stored version. commit()
     * writes synchronously and blocks until the write finishes.
     */
    override var appVersion: String?
        get() = if (sharedPrefs.contains(KEY_APP_VERSION)) {
            sharedPrefs.getString(KEY_APP_VERSION, null)
        } else {
            null
        }
        set(appVersion) {
            val editor = sharedPrefs.edit()
            editor.putString(KEY_APP_VERSION, appVersion)
            editor.commit()
        }

    /**
     * Same read and write pattern as appVersion under its own key, so a null write clears it and
     * the setter blocks until the commit finishes.
     */
    override var osVersion: String?
        get() = if (sharedPrefs.contains(KEY_OS_VERSION)) {
            sharedPrefs.getString(KEY_OS_VERSION, null)
        } else {
            null
        }
        set(osVersion) {
            val editor = sharedPrefs.edit()
            editor.putString(KEY_OS_VERSION, osVersion)
            editor.commit()
        }

    /**
     * A missing key reads as false rather than null, so "never set" and "disabled" look the same
     * to callers.
     */
    override var isToastTrackerEnabled: Boolean
        get() = sharedPrefs.getBoolean(KEY_ENABLE_TOAST_TRACKER, false)
        set(enabled) {
            val editor = sharedPrefs.edit()
            editor.putBoolean(KEY_ENABLE_TOAST_TRACKER, enabled)
            editor.commit()
        }

    /**
     * These keys are namespaced constants, and getString or getBoolean can read them too when
     * given the same string.
     */
    companion object {
        private const val KEY_APP_VERSION: String = "jalvolin.com.app.debug_settings.app_version"
        private const val KEY_OS_VERSION: String = "jalvolin.com.app.debug_settings.os_version"
        private const val KEY_ENABLE_TOAST_TRACKER: String =
            "jalvolin.com.app.debug_settings.enable_toast_tracker"
    }
}
