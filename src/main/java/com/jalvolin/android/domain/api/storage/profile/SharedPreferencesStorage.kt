/*
 * Stores the current profile as one JSON string in shared preferences, using the application
 * component's Gson to write it and to read it back. Both functions cast the application context to
 * JalvoLinApplication to reach that Gson.
 */
package com.jalvolin.android.domain.api.storage.profile

import android.content.Context

import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.domain.profile.Profile
import com.jalvolin.common.util.SharedPreferencesStorage

const val JALVOLIN_SHARED_PREFERENCES_CURRENT_PROFILE: String =
    "bonnierforlagen.se.anfango.profile_v2"

/**
 * Throws ClassCastException if the application context is not a JalvoLinApplication.
 */
fun SharedPreferencesStorage.getCurrentProfile(context: Context): Profile? {
    val appComponent = (context.applicationContext as JalvoLinApplication).appComponent()
    // If no profile was ever saved, this is null and Gson's fromJson returns null, so callers get
    // null rather than an exception.
    val json = SharedPreferencesStorage.getPreferences(context)
        .getString(JALVOLIN_SHARED_PREFERENCES_CURRENT_PROFILE, null)
    return appComponent.gson().fromJson(json, Profile::class.java)
}

fun SharedPreferencesStorage.saveCurrentProfile(
    context: Context,
    profile: Profile
) {
    val appComponent = (context.applicationContext as JalvoLinApplication).appComponent()
    val preferences = SharedPreferencesStorage.getPreferences(context).edit()
    preferences.putString(
        JALVOLIN_SHARED_PREFERENCES_CURRENT_PROFILE,
        appComponent.gson().toJson(profile)
    )
    // apply writes to disk asynchronously, but the in-memory value is updated at once, so a
    // following getCurrentProfile already sees it.
    preferences.apply()
}
