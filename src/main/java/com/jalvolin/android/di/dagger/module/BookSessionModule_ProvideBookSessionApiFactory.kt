/*
 * Creates the BookSessionApi client from a base URL and a lazily built OkHttpClient.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.BookSessionApi
import javax.inject.Provider
import okhttp3.OkHttpClient

class BookSessionModule_ProvideBookSessionApiFactory(
        @JvmField val module: BookSessionModule,
        @JvmField val baseUrlProvider: Provider<String>,
        @JvmField val httpClientProvider: Provider<Lazy<OkHttpClient>>
) : Provider<Any> {

    /**
     * A "/" is appended to the base URL, so "host/api" becomes "host/api/", and a value already
     * ending in "/" ends up with a double slash. The Lazy client is passed unresolved, so the
     * OkHttpClient is not built here.
     */
    override fun get(): Any {
        val baseUrl: String = baseUrlProvider.get()
        val httpClient: Lazy<OkHttpClient> = httpClientProvider.get()
        val api: BookSessionApi = null.retrofitMoshiFactory("$baseUrl/", httpClient)
                .create(BookSessionApi::class.java)
        return api
    }
}
