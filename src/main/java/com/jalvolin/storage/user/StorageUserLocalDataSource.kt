/*
 * Keeps at most one User as a Moshi JSON string under a single key. Saving overwrites it, reading
 * decodes it and clearing removes it.
 */
package com.jalvolin.storage.user

import android.content.SharedPreferences
import androidx.core.content.edit
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domainmodels.User
import com.squareup.moshi.Moshi
import timber.log.Timber

class StorageUserLocalDataSource(
    private val moshi: Moshi,
    private val sharedPrefs: SharedPreferences,
) : UserLocalDataSource {

    override fun saveUser(user: User) {
        // The core-ktx edit block applies by default, so the write is asynchronous and a failure
        // is not reported to the caller.
        sharedPrefs.edit { putString(KEY_USER_INFO, moshi.adapter(User::class.java).toJson(user)) }
    }

    override fun getUser(): User? {
        val userJson = sharedPrefs.getString(KEY_USER_INFO, null)

        // Malformed or incompatible JSON is logged and returned as null, so callers see the same
        // result as when no user is saved.
        return try {
            userJson?.let { moshi.adapter(User::class.java).fromJson(it) }
        } catch (t: Throwable) {
            Timber.e(t, "Failed parsing userJson")
            null
        }
    }

    override fun clearUser() {
        sharedPrefs.edit { remove(KEY_USER_INFO) }
    }

    companion object {
        private const val KEY_USER_INFO: String = "jalvolin.com.app.user_info_key"
    }
}
