/*
 * Stores two debug toggles as booleans in the given SharedPreferences. Each one reads as false
 * until it is set, and each setter uses commit, so the value is written before the setter returns.
 */
package com.jalvolin.android.domain.api.storage.debugsettings

import android.content.SharedPreferences
import androidx.core.content.edit

class AppDebugSettingsStorage(private val sharedPrefs: SharedPreferences) : DebugSettingsStorage {

    override var disableCertPinningOverride: Boolean
        get() = sharedPrefs.getBoolean(KEY_FORCE_DISABLE_CERT_PINNING, false)
        set(value) = sharedPrefs.edit(commit = true) { putBoolean(KEY_FORCE_DISABLE_CERT_PINNING, value) }

    override var isSynchBookmarkEnabled: Boolean
        get() = sharedPrefs.getBoolean(KEY_ENABLE_SYNCH_BOOKMARKS, false)
        set(value) = sharedPrefs.edit(commit = true) { putBoolean(KEY_ENABLE_SYNCH_BOOKMARKS, value) }

    companion object {
        /**
         * Changing either key string would leave values saved under the old key unread.
         */
        private const val KEY_FORCE_DISABLE_CERT_PINNING =
            "jalvolin.com.app.debug_settings.force_disable_cert_pinning"
        private const val KEY_ENABLE_SYNCH_BOOKMARKS = "jalvolin.com.app.debug_settings.enable_synch_bookmark"
    }
}
