/*
 * Keeps the current User as one Gson JSON string in SharedPreferences, saved and removed with
 * asynchronous edits. getUserInfo reads the string and passes it to createUserInfo. That method
 * returns null when nothing is stored, and it logs and returns null when the JSON cannot be
 * parsed.
 */
package com.jalvolin.android.domain.api.storage.userinfo

import android.content.SharedPreferences
import androidx.core.content.edit
import com.jalvolin.domainmodels.User
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import timber.log.Timber

class AppUserInfoStorage(
    private val gson: Gson,
    private val sharedPrefs: SharedPreferences
) : UserInfoStorage {

    companion object {
        private const val KEY_USER_INFO = "jalvolin.com.app.user_info_key"
    }

    override fun clearUserInfo() {
        sharedPrefs.edit { remove(KEY_USER_INFO) }
    }

    override fun saveUserInfo(userInfo: User) {
        sharedPrefs.edit { putString(KEY_USER_INFO, gson.toJson(userInfo)) }
    }

    override fun getUserInfo(): User? = sharedPrefs.getString(KEY_USER_INFO, null)?.let { createUserInfo(it) }

    private fun createUserInfo(userInfoJson: String?): User? =
        try {
            userInfoJson?.let { gson.fromJson(it, User::class.java) }
        } catch (e: JsonSyntaxException) {
            Timber.e(e, "Failed parsing userInfoJson")
            null
        }
}
