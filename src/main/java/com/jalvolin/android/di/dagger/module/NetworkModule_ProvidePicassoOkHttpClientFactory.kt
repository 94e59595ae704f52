/*
 * Supplies a Kotlin Lazy<OkHttpClient> that is built on first read from the base client plus every
 * interceptor in the injected map; get itself builds no client.
 */
package com.jalvolin.android.di.dagger.module

import dagger.internal.Factory
import dagger.internal.Preconditions
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import javax.inject.Provider

class NetworkModule_ProvidePicassoOkHttpClientFactory(
    val module: NetworkModule,
    val baseClientProvider: Provider<Lazy<OkHttpClient>>,
    val appInterceptorsProvider: Provider<Map<String, Interceptor>>
) : Factory<Any> {

    override fun get(): Any {
        val baseClient = baseClientProvider.get()
        val appInterceptors = appInterceptorsProvider.get()
        // The client is only built from the base client once it is first needed
        val client = lazy {
            // newBuilder keeps the base client's settings; the map keys are ignored, and
            // interceptors are added and run in the map's iteration order.
            baseClient.value.newBuilder()
                .apply { appInterceptors.values.forEach { addInterceptor(it) } }
                .build()
        }
        return Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method")
    }
}
