package com.jalvolin.android.di.dagger.component

import com.jalvolin.common.offlinebanner.di.OfflineBannerComponent
import javax.inject.Provider

/**
 * Turns the wrapped DaggerAppComponent into a Provider<OfflineBannerComponent.Builder>, forwarding
 * every get() call to it unchanged.
 */
class OfflineBannerComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<OfflineBannerComponent.Builder> {

    override fun get() = component.OfflineBannerComponentBuilder()
}
