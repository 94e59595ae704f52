package com.jalvolin.android.di.dagger.component

import com.jalvolin.contributors.ContributorsComponent
import javax.inject.Provider

/**
 * Hands out ContributorsComponent builders through Provider.get(), each one obtained from the
 * wrapped DaggerAppComponent.
 */
class ContributorsComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<ContributorsComponent.Builder> {

    override fun get() = component.ContributorsComponentBuilder()
}
