/*
 * Each get builds a new DelayedOnboarding keyed "book_context_menu" with a threshold of 4. Checks
 * one to three return false, and the fourth returns true unless the presentation was already
 * registered.
 */
package com.jalvolin.hints.di

import com.jalvolin.hints.prefs.DelayedOnboarding
import com.jalvolin.hints.prefs.OnboardingStorage
import javax.inject.Provider

class OnboardingModule_ProvidesOnboardingContextMenuFactory(
    @JvmField val module: OnboardingModule,
    @JvmField val onboardingStorageProvider: Provider<OnboardingStorage>
) : Provider<DelayedOnboarding> {
    override fun get(): DelayedOnboarding {
        return DelayedOnboarding(onboardingStorageProvider.get(), "book_context_menu", 4)
    }
}
