/*
 * Persists the current Profile as Moshi JSON under one SharedPreferences key, and a
 * multiple-profiles flag under a second key. Reads turn the JSON back into a Profile, and a
 * missing key or any parse failure yields null. The flag defaults to false. clearProfileData
 * removes both keys in a single edit, which undoes both save methods.
 */
package com.jalvolin.domain.storage

import android.content.SharedPreferences
import androidx.core.content.edit
import com.jalvolin.domainmodels.Profile
import com.squareup.moshi.Moshi
import timber.log.Timber

class DefaultProfileStorage(
    private val moshi: Moshi,
    private val sharedPrefs: SharedPreferences,
) : ProfileStorage {

    override fun clearProfileData() {
        sharedPrefs.edit {
            remove(KEY_PROFILE)
            remove(KEY_PROFILE_MULTIPLE)
        }
    }

    override fun getCurrentProfile(): Profile? {
        val json = sharedPrefs.getString(KEY_PROFILE, null)
        var profile: Profile? = null
        if (json != null) {
            try {
                val adapter = moshi.adapter(Profile::class.java)
                profile = adapter.fromJson(json)
            } catch (e: Throwable) {
                Timber.e(e, "Failed parsing profileJson")
            }
        }
        return profile
    }

    override fun getHasMultipleProfiles(): Boolean {
        return sharedPrefs.getBoolean(KEY_PROFILE_MULTIPLE, false)
    }

    override fun saveCurrentProfile(profile: Profile?) {
        // With commit = false the edit goes through apply(), so the in-memory value changes at
        // once and the disk write happens in the background.
        sharedPrefs.edit(commit = false) {
            putString(KEY_PROFILE, moshi.adapter(Profile::class.java).toJson(profile))
        }
    }

    override fun saveHasMultipleProfiles(hasMultiple: Boolean) {
        sharedPrefs.edit(commit = false) {
            putBoolean(KEY_PROFILE_MULTIPLE, hasMultiple)
        }
    }

    companion object {
        const val KEY_PROFILE = "jalvolin.com.app.profile"
        const val KEY_PROFILE_MULTIPLE = "jalvolin.com.app.profile.multiple"
    }
}
