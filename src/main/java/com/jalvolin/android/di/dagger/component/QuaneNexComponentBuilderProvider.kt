package com.jalvolin.android.di.dagger.component

import com.jalvolin.android.quanenex.di.QuaneNexComponent
import javax.inject.Provider

/**
 * Each get() returns a new QuaneNexComponent builder bound to this parent component.
 */
class QuaneNexComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<QuaneNexComponent.Builder> {

    override fun get() = component.QuaneNexComponentBuilder()
}
