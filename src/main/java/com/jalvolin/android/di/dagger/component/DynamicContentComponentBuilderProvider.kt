package com.jalvolin.android.di.dagger.component

import com.jalvolin.dynamiccontent.di.DynamicContentComponent
import javax.inject.Provider

/**
 * Implements Provider for DynamicContentComponent builders, with every get() delegated to the
 * DaggerAppComponent given at construction.
 */
class DynamicContentComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<DynamicContentComponent.Builder> {

    override fun get() = component.DynamicContentComponentBuilder()
}
