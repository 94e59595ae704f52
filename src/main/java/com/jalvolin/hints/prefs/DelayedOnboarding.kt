package com.jalvolin.hints.prefs

import androidx.core.content.edit

/* Specialized onboarding for cases where we must first make a predetermined number of presentation incitations before actually presenting hint */
class DelayedOnboarding(
    onboardingStorage: OnboardingStorage,
    @JvmField val presentationCheckCountKey: String,
    @JvmField val requiredPresentationAttempts: Int
) : Onboarding(onboardingStorage, "${presentationCheckCountKey}_presented") {

    /* (presentation attempts + 1) >= requiredPresentationAttempts --> If it has already been presented, don't bother */
    override val shouldBePresented: Boolean
        get() {
            // Every read stores one more attempt, even after presentation, so read it once per
            // real display chance.
            val attempts = sharedPrefs.getInt(presentationCheckCountKey, 0) + 1
            sharedPrefs.edit {
                putInt(presentationCheckCountKey, attempts)
            }
            // With 2 required, the first read stores 1 and gives false; the second stores 2 and
            // gives true unless already presented.
            return sharedPrefs.getInt(presentationCheckCountKey, 0) >= requiredPresentationAttempts &&
                super.shouldBePresented
        }

}
