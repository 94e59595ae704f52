/*
 * Builds the cast manager. get() gathers a Context, an availability service, the auth repository,
 * device-ID storage, a Moshi JSON instance and an IO dispatcher, then passes them in that order to
 * DefaultCastManager. The factory holds only providers, so calls share no state beyond what those
 * providers return.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.chromecast.DefaultCastManager
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.storage.DeviceIdStorage
import com.squareup.moshi.Moshi
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

class ChromecastModule_ProvideCastManagerFactory(
        @JvmField val module: ChromecastModule,
        @JvmField val contextProvider: Provider<Context>,
        @JvmField val availabilityServiceProvider: Provider<AvailabilityService>,
        @JvmField val authRepositoryProvider: Provider<AuthRepository>,
        @JvmField val deviceIdStorageProvider: Provider<DeviceIdStorage>,
        @JvmField val moshiProvider: Provider<Moshi>,
        @JvmField val ioDispatcherProvider: Provider<CoroutineDispatcher>
) : Provider<Any> {

    /**
     * All six dependencies are resolved before construction. Each call creates a separate
     * DefaultCastManager, so callers share one only if the binding is scoped.
     */
    override fun get(): Any {
        // Each local matches a constructor parameter by position. The six types all differ, so
        // reordering the arguments would fail to compile rather than silently swap dependencies.
        val context: Context = contextProvider.get()
        val availabilityService: AvailabilityService = availabilityServiceProvider.get()
        val authRepository: AuthRepository = authRepositoryProvider.get()
        val deviceIdStorage: DeviceIdStorage = deviceIdStorageProvider.get()
        val moshi: Moshi = moshiProvider.get()
        val ioDispatcher: CoroutineDispatcher = ioDispatcherProvider.get()
        return DefaultCastManager(
                context,
                availabilityService,
                authRepository,
                deviceIdStorage,
                moshi,
                ioDispatcher
        )
    }
}
