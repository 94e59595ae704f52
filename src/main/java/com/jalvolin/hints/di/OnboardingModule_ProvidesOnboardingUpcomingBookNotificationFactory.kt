/*
 * Each get builds a new DelayedOnboarding keyed "upcoming_book_notification" with a threshold of
 * 1. The first check can pass, and later checks keep passing until the presentation is registered.
 */
package com.jalvolin.hints.di

import com.jalvolin.hints.prefs.DelayedOnboarding
import com.jalvolin.hints.prefs.OnboardingStorage
import javax.inject.Provider

class OnboardingModule_ProvidesOnboardingUpcomingBookNotificationFactory(
    @JvmField val module: OnboardingModule,
    @JvmField val onboardingStorageProvider: Provider<OnboardingStorage>
) : Provider<DelayedOnboarding> {
    override fun get(): DelayedOnboarding {
        return DelayedOnboarding(onboardingStorageProvider.get(),
                "upcoming_book_notification", 1)
    }
}
