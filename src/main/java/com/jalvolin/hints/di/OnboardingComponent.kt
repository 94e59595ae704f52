/*
 * Component exposing one Onboarding instance, created through its nested Builder.
 */
package com.jalvolin.hints.di

import com.jalvolin.hints.prefs.Onboarding

interface OnboardingComponent {
    fun delayedEditionOnboarding(): Onboarding

    interface Builder {
        fun build(): OnboardingComponent
    }
}
