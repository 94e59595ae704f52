/*
 * Each get builds a new DelayedOnboarding that counts checks under "chromecast" and keeps its
 * presented flag under "chromecast_presented". Its threshold of 1 lets the first check already
 * pass.
 */
package com.jalvolin.hints.di

import com.jalvolin.hints.prefs.DelayedOnboarding
import com.jalvolin.hints.prefs.OnboardingStorage
import javax.inject.Provider

class OnboardingModule_ProvidesChromecastNotificationFactory(
    @JvmField val module: OnboardingModule,
    @JvmField val onboardingStorageProvider: Provider<OnboardingStorage>
) : Provider<DelayedOnboarding> {
    override fun get(): DelayedOnboarding {
        return DelayedOnboarding(onboardingStorageProvider.get(), "chromecast", 1)
    }
}
