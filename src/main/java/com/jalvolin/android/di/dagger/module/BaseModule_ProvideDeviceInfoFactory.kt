/*
 * Produces device information by wrapping the provider's Context in a new AppDeviceInfo on every
 * get() call, with no caching in the factory.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.android.common.device.AppDeviceInfo
import javax.inject.Provider

class BaseModule_ProvideDeviceInfoFactory(
        @JvmField val module: BaseModule,
        @JvmField val contextProvider: Provider<Context>
) : Provider<Any> {

    override fun get(): Any {
        val context: Context = contextProvider.get()
        return AppDeviceInfo(context)
    }
}
