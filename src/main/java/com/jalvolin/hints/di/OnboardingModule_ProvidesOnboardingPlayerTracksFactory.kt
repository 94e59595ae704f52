/*
 * Each get builds a new DelayedOnboarding keyed "player_tracks" with a threshold of 3. The counter
 * goes from 0 to 1, 2 and 3 across checks, so only the third and later checks pass while
 * "player_tracks_presented" is unset or true.
 */
package com.jalvolin.hints.di

import com.jalvolin.hints.prefs.DelayedOnboarding
import com.jalvolin.hints.prefs.OnboardingStorage
import javax.inject.Provider

class OnboardingModule_ProvidesOnboardingPlayerTracksFactory(
    @JvmField val module: OnboardingModule,
    @JvmField val onboardingStorageProvider: Provider<OnboardingStorage>
) : Provider<DelayedOnboarding> {
    override fun get(): DelayedOnboarding {
        return DelayedOnboarding(onboardingStorageProvider.get(), "player_tracks", 3)
    }
}
