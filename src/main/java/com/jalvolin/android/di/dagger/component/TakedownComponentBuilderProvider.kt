package com.jalvolin.android.di.dagger.component

import com.jalvolin.android.takedowns.TakedownComponent
import javax.inject.Provider

/**
 * A Provider whose get() returns a TakedownComponent builder obtained from the wrapped
 * DaggerAppComponent.
 */
class TakedownComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<TakedownComponent.Builder> {

    override fun get() = component.TakedownComponentBuilder()
}
