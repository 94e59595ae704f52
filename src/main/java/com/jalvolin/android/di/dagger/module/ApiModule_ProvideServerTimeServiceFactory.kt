/*
 * Supplies the server time service by wrapping the server time API taken from its provider.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.ServerTimeApi
import com.jalvolin.api.service.ApiServerTimeService

import javax.inject.Provider

class ApiModule_ProvideServerTimeServiceFactory(
    val module: ApiModule,
    val serverTimeApiProvider: Provider<ServerTimeApi>
) : Provider<ApiServerTimeService> {
    /**
     * Every call constructs a fresh service around the API instance the provider returns at that
     * moment.
     */
    override fun get(): ApiServerTimeService = ApiServerTimeService(serverTimeApiProvider.get())
}
