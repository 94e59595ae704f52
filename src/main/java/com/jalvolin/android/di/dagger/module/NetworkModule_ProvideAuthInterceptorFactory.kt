/*
 * Builds a new AuthInterceptor from the context, base URL, market storage and login storage on
 * every get call. All four providers are read on each call, and nothing is cached in this class.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.android.domain.api.interceptor.AuthInterceptor
import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.common.storage.LoginStorage
import javax.inject.Provider

class NetworkModule_ProvideAuthInterceptorFactory(
    val module: NetworkModule,
    val contextProvider: Provider<Context>,
    val baseUrlProvider: Provider<String>,
    val marketStorageProvider: Provider<MarketStorage>,
    val loginStorageProvider: Provider<LoginStorage>
) : Provider<AuthInterceptor> {

    override fun get(): AuthInterceptor {
        // The arguments follow the order of the AuthInterceptor constructor, so adding or
        // reordering a dependency means changing both the constructor and this call.
        return AuthInterceptor(
            contextProvider.get(),
            baseUrlProvider.get(),
            marketStorageProvider.get(),
            loginStorageProvider.get()
        )
    }
}
