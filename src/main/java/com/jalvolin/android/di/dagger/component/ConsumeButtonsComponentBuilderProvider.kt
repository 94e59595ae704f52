package com.jalvolin.android.di.dagger.component

import com.jalvolin.common.consumebuttons.di.ConsumeButtonsComponent
import javax.inject.Provider

/**
 * Implements Provider<ConsumeButtonsComponent.Builder> by forwarding every get() to the
 * DaggerAppComponent passed in at construction.
 */
class ConsumeButtonsComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<ConsumeButtonsComponent.Builder> {

    override fun get() = component.ConsumeButtonsComponentBuilder()
}
