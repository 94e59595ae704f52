/*
 * Obtains the device ID storage from the module's own provideDeviceIdStorage, passing it the
 * injected Android Context.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context

import javax.inject.Provider

class DomainModule_ProvideDeviceIdStorageFactory(
    @JvmField val module: DomainModule,
    @JvmField val contextProvider: Provider<Context>
) : Provider<Any> {
    /**
     * The result is typed as Any, so consumers get no compile-time type for it.
     */
    override fun get(): Any {
        return module.provideDeviceIdStorage(contextProvider.get())
    }
}
