/*
 * Module class that holds the profile settings view for presenter construction.
 */
package com.jalvolin.android.settings.di

import com.jalvolin.android.profiles.ProfileContract

class ProfileSettingsModule(val settingsView: ProfileContract.SettingsView)
