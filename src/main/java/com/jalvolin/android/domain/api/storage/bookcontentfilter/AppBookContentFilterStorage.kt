/*
 * Keeps the user's erotic-content choice in SharedPreferences and reports it as allowed only when
 * a feature toggle also permits it.
 */
package com.jalvolin.android.domain.api.storage.bookcontentfilter

import android.content.SharedPreferences
import androidx.core.content.edit
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.domainmodels.FeatureToggles

class AppBookContentFilterStorage
constructor(
    private val sharedPrefs: SharedPreferences,
    private val featureToggles: FeatureToggles
) : BookContentFilterStorage {

    override var allowEroticContent: Boolean
        get() {
            val isEnabled = sharedPrefs.getBoolean(KEY_ALLOW_EROTIC_CONTENT, false)
            // Example: stored true with the toggle off reads as false, but the stored value stays,
            // so turning the toggle back on brings the choice back.
            return isEnabled && featureToggles.isEroticContentAllowed()
        }
        set(value) {
            sharedPrefs.edit(commit = true) { putBoolean(KEY_ALLOW_EROTIC_CONTENT, value) }
        }

    companion object {
        internal const val KEY_ALLOW_EROTIC_CONTENT = "AllowEroticContent"
    }
}
