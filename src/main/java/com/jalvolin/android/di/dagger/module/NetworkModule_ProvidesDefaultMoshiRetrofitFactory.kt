/*
 * Combines a Moshi instance, the base URL and the Lazy default client through
 * retrofitMoshiFactory, and returns the result typed as Any.
 */
package com.jalvolin.android.di.dagger.module

import com.squareup.moshi.Moshi
import javax.inject.Provider
import okhttp3.OkHttpClient

class NetworkModule_ProvidesDefaultMoshiRetrofitFactory(
    val module: NetworkModule,
    val moshiProvider: Provider<Moshi>,
    val baseUrlProvider: Provider<String>,
    val httpClientProvider: Provider<Lazy<OkHttpClient>>
) : Provider<Any> {

    override fun get(): Any {
        val moshi = moshiProvider.get()
        val baseUrl = baseUrlProvider.get()
        val httpClient = httpClientProvider.get()
        // A slash is appended to the base URL, so a root ending in /api is passed as ending in
        // /api/. The client is passed still wrapped in its Lazy.
        return moshi.retrofitMoshiFactory("$baseUrl/", httpClient)
    }
}
