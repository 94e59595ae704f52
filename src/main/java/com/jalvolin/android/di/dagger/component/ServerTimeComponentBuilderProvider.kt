package com.jalvolin.android.di.dagger.component

import com.jalvolin.android.servertime.ServerTimeComponent
import javax.inject.Provider

/**
 * Implements Provider<ServerTimeComponent.Builder> by delegating each get() call to the wrapped
 * DaggerAppComponent instance.
 */
class ServerTimeComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<ServerTimeComponent.Builder> {

    override fun get() = component.ServerTimeComponentBuilder()
}
