package com.jalvolin.android.di.dagger.component

import com.jalvolin.android.start.di.StartFragmentComponent
import javax.inject.Provider

/**
 * Supplies StartFragmentComponent builders to Provider consumers, forwarding every get() to the
 * DaggerAppComponent given at construction.
 */
class StartFragmentComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<StartFragmentComponent.Builder> {

    override fun get() = component.StartFragmentComponentBuilder()
}
