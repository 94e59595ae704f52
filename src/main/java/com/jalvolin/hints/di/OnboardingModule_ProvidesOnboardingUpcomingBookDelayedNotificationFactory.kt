/*
 * Each get builds a new DelayedOnboarding keyed "upcoming_book_delayed_notification" with a
 * threshold of 1. Its counter and "_presented" flag are separate from those of the
 * "upcoming_book_notification" onboarding.
 */
package com.jalvolin.hints.di

import com.jalvolin.hints.prefs.DelayedOnboarding
import com.jalvolin.hints.prefs.OnboardingStorage
import javax.inject.Provider

class OnboardingModule_ProvidesOnboardingUpcomingBookDelayedNotificationFactory(
    @JvmField val module: OnboardingModule,
    @JvmField val onboardingStorageProvider: Provider<OnboardingStorage>
) : Provider<DelayedOnboarding> {
    override fun get(): DelayedOnboarding {
        return DelayedOnboarding(onboardingStorageProvider.get(),
                "upcoming_book_delayed_notification", 1)
    }
}
