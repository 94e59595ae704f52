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
     * The contains check separates a key that was never set (null) from a stored false, which the
     * false default alone would hide.
     */
    override fun getBoolean(key: String): Boolean? {
        return if (sharedPrefs.contains(key)) {
            sharedPrefs.getBoolean(key, false)
        } else {
            null
        }
    }

    /**
     * putString with null removes the key, so passing null clears the stored version. commit()
     * writes synchronously and blocks until the write finishes.
     */
    override fun setAppVersion(appVersion: String?) {
        val editor = sharedPrefs.edit()
        editor.putString(KEY_APP_VERSION, appVersion)
        editor.commit()
    }

    override fun getAppVersion(): String? {
        return if (sharedPrefs.contains(KEY_APP_VERSION)) {
            sharedPrefs.getString(KEY_APP_VERSION, null)
        } else {
            null
        }
    }

    override fun setOsVersion(osVersion: String?) {
        val editor = sharedPrefs.edit()
        editor.putString(KEY_OS_VERSION, osVersion)
        editor.commit()
    }

    override fun getOsVersion(): String? {
        return if (sharedPrefs.contains(KEY_OS_VERSION)) {
            sharedPrefs.getString(KEY_OS_VERSION, null)
        } else {
            null
        }
    }

    /**
     * A missing key reads as disabled.
     */
    override fun isToastTrackerEnabled(): Boolean {
        return sharedPrefs.getBoolean(KEY_ENABLE_TOAST_TRACKER, false)
    }

    override fun setToastTrackerEnabled(enabled: Boolean) {
        val editor = sharedPrefs.edit()
        editor.putBoolean(KEY_ENABLE_TOAST_TRACKER, enabled)
        editor.commit()
    }

    companion object {
        private const val KEY_APP_VERSION: String = "jalvolin.com.app.debug_settings.app_version"
        private const val KEY_OS_VERSION: String = "jalvolin.com.app.debug_settings.os_version"
        private const val KEY_ENABLE_TOAST_TRACKER: String =
            "jalvolin.com.app.debug_settings.enable_toast_tracker"
    }
}
