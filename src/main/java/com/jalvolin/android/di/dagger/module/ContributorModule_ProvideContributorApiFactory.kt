/*
 * Builds a ContributorsApi for the injected base URL and OkHttp client.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.ContributorsApi

import javax.inject.Provider

import okhttp3.OkHttpClient

class ContributorModule_ProvideContributorApiFactory(
    @JvmField val module: ContributorModule,
    @JvmField val baseUrlProvider: Provider<String>,
    @JvmField val httpClientProvider: Provider<Lazy<OkHttpClient>>
) : Provider<ContributorsApi> {
    /**
     * Both dependencies are read on each call, so a new API object is created every time get runs.
     */
    override fun get(): ContributorsApi {
        val baseUrl = baseUrlProvider.get()
        // The client stays wrapped in its Lazy and is passed on unopened, so nothing here forces
        // the OkHttpClient to be built.
        val httpClient = httpClientProvider.get()
        // The API lives under the base URL, so a trailing slash is appended
        return null.retrofitMoshiFactory("$baseUrl/", httpClient)
            .create(ContributorsApi::class.java)
    }
}
