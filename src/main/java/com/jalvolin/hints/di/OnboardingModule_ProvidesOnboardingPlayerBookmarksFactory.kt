/*
 * Each get builds a new DelayedOnboarding keyed "player_bookmarks" with a threshold of 2. The
 * first check returns false, and the second and later checks return true until the presentation is
 * registered.
 */
package com.jalvolin.hints.di

import com.jalvolin.hints.prefs.DelayedOnboarding
import com.jalvolin.hints.prefs.OnboardingStorage
import javax.inject.Provider

class OnboardingModule_ProvidesOnboardingPlayerBookmarksFactory(
    @JvmField val module: OnboardingModule,
    @JvmField val onboardingStorageProvider: Provider<OnboardingStorage>
) : Provider<DelayedOnboarding> {
    override fun get(): DelayedOnboarding {
        return DelayedOnboarding(onboardingStorageProvider.get(), "player_bookmarks", 2)
    }
}
