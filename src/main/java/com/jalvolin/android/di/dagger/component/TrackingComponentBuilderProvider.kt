package com.jalvolin.android.di.dagger.component

import com.jalvolin.tracking.di.TrackingComponent
import javax.inject.Provider

/**
 * Exposes TrackingComponent builders through Provider.get(), with each request delegated to the
 * wrapped DaggerAppComponent.
 */
class TrackingComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<TrackingComponent.Builder> {

    override fun get() = component.TrackingComponentBuilder()
}
