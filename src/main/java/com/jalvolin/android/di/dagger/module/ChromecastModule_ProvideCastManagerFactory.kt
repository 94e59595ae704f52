package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.chromecast.DefaultCastManager
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.storage.DeviceIdStorage
import com.squareup.moshi.Moshi
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

class ChromecastModule_ProvideCastManagerFactory(
        @JvmField val module: ChromecastModule,
        @JvmField val contextProvider: Provider<Context>,
        @JvmField val loginStorageProvider: Provider<LoginStorage>,
        @JvmField val deviceIdStorageProvider: Provider<DeviceIdStorage>,
        @JvmField val moshiProvider: Provider<Moshi>,
        @JvmField val ioDispatcherProvider: Provider<CoroutineDispatcher>
) : Provider<Any> {

    /**
     * All five dependencies are resolved before construction. Each call creates a separate
     * DefaultCastManager, so callers share one only if the binding is scoped.
     */
    override fun get(): Any {
        val context: Context = contextProvider.get()
        val loginStorage: LoginStorage = loginStorageProvider.get()
        val deviceIdStorage: DeviceIdStorage = deviceIdStorageProvider.get()
        val moshi: Moshi = moshiProvider.get()
        val ioDispatcher: CoroutineDispatcher = ioDispatcherProvider.get()
        return DefaultCastManager(
                context,
                loginStorage,
                deviceIdStorage,
                moshi,
                ioDispatcher
        )
    }
}
