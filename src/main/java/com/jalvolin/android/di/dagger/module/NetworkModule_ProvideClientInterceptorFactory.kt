/*
 * Builds a new ClientInterceptor from the context on every get call, with no caching in this
 * class.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.android.domain.api.interceptor.ClientInterceptor
import javax.inject.Provider

class NetworkModule_ProvideClientInterceptorFactory(
    val module: NetworkModule,
    val contextProvider: Provider<Context>
) : Provider<ClientInterceptor> {

    override fun get(): ClientInterceptor {
        return ClientInterceptor(contextProvider.get())
    }
}
