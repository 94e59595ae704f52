package com.jalvolin.android.di.dagger.component

import com.jalvolin.android.coverheader.di.CoverHeaderComponent
import javax.inject.Provider

/**
 * Supplies CoverHeaderComponent builders through Provider.get() by delegating to the wrapped
 * DaggerAppComponent; callers then call build() to get the subcomponent.
 */
class CoverHeaderComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<CoverHeaderComponent.Builder> {

    override fun get() = component.CoverHeaderComponentBuilder()
}
