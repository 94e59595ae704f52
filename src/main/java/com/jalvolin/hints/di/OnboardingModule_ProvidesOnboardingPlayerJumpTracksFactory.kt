/*
 * Each get builds a new DelayedOnboarding keyed "player_jump_tracks" with a threshold of 4. The
 * stored counter must reach 4, so the fourth check is the earliest that can return true.
 */
package com.jalvolin.hints.di

import com.jalvolin.hints.prefs.DelayedOnboarding
import com.jalvolin.hints.prefs.OnboardingStorage
import javax.inject.Provider

class OnboardingModule_ProvidesOnboardingPlayerJumpTracksFactory(
    @JvmField val module: OnboardingModule,
    @JvmField val onboardingStorageProvider: Provider<OnboardingStorage>
) : Provider<DelayedOnboarding> {
    override fun get(): DelayedOnboarding {
        return DelayedOnboarding(onboardingStorageProvider.get(), "player_jump_tracks", 4)
    }
}
