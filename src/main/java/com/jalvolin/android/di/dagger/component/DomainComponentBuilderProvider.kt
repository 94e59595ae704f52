package com.jalvolin.android.di.dagger.component

import com.jalvolin.domain.di.DomainComponent
import javax.inject.Provider

/**
 * Forwards each Provider get() to the wrapped DaggerAppComponent to obtain a DomainComponent
 * builder.
 */
class DomainComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<DomainComponent.Builder> {

    override fun get() = component.DomainComponentBuilder()
}
