package com.jalvolin.android.di.dagger.component

import com.jalvolin.hints.di.OnboardingComponent
import javax.inject.Provider

/**
 * Implements Provider<OnboardingComponent.Builder>, with get() asking the wrapped
 * DaggerAppComponent for a builder each time it is called.
 */
class OnboardingComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<OnboardingComponent.Builder> {

    override fun get() = component.OnboardingComponentBuilder()
}
