/*
 * Creates a RetrofitApi from the injected base URL and the OkHttpClient Lazy, which is passed on
 * unread so this factory never forces the client to be built; each get call creates a new
 * RetrofitApi.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import okhttp3.OkHttpClient
import javax.inject.Provider

class NetworkModule_ProvideRetrofitFactory(
    val module: NetworkModule,
    val baseUrlProvider: Provider<String>,
    val httpClientProvider: Provider<Lazy<OkHttpClient>>
) : Factory<Any> {

    override fun get(): Any {
        val baseUrl = baseUrlProvider.get()
        val httpClient = httpClientProvider.get()
        val api = RetrofitApi(baseUrl, httpClient)
        return Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method")
    }
}
