/*
 * Each get builds a new DelayedOnboarding keyed "ebook_media_controls" with a threshold of 1.
 * Checks pass until registerPresentation stores false under "ebook_media_controls_presented".
 */
package com.jalvolin.hints.di

import com.jalvolin.hints.prefs.DelayedOnboarding
import com.jalvolin.hints.prefs.OnboardingStorage
import javax.inject.Provider

class OnboardingModule_ProvidesOnboardingEBookMediaControlsFactory(
    @JvmField val module: OnboardingModule,
    @JvmField val onboardingStorageProvider: Provider<OnboardingStorage>
) : Provider<DelayedOnboarding> {
    override fun get(): DelayedOnboarding {
        return DelayedOnboarding(onboardingStorageProvider.get(), "ebook_media_controls", 1)
    }
}
