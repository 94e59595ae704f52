package com.jalvolin.android.di.dagger.component

import com.jalvolin.chromecast.di.ChromecastComponent
import javax.inject.Provider

/**
 * Lets code holding a Provider obtain ChromecastComponent builders, with each get() forwarded to
 * the wrapped DaggerAppComponent.
 */
class ChromecastComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<ChromecastComponent.Builder> {

    override fun get() = component.ChromecastComponentBuilder()
}
