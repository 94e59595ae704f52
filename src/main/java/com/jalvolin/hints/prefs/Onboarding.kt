/*
 * Keeps a presented flag in the storage's SharedPreferences. shouldBePresented reads the flag,
 * returning true when it is missing, and registerPresentation writes false, so later reads return
 * false.
 */
package com.jalvolin.hints.prefs

import android.content.SharedPreferences
import androidx.core.content.edit

abstract class Onboarding(
    onboardingStorage: OnboardingStorage,
    @JvmField val presentedKey: String
) {

    @JvmField
    val sharedPrefs: SharedPreferences = onboardingStorage.sharedPrefs

    open val shouldBePresented: Boolean
        get() = sharedPrefs.getBoolean(presentedKey, true)

    fun registerPresentation() = sharedPrefs.edit {
        putBoolean(presentedKey, false)
    }

}
