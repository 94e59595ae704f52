/*
 * Builds the system health API as a client interface from a fixed base address, the injected HTTP
 * client and the JSON converter.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.systemhealth.SystemHealthApi
import com.google.gson.Gson

import javax.inject.Provider

import okhttp3.OkHttpClient

class ApiModule_ProvideSystemHealthApiFactory(
    val module: ApiModule,
    val okHttpClientProvider: Provider<Lazy<OkHttpClient>>,
    val gsonProvider: Provider<Gson>
) : Provider<SystemHealthApi> {
    override fun get(): SystemHealthApi {
        // Both dependencies are fetched before building, so a failure in either provider surfaces
        // before any client is created.
        val okHttpClient = okHttpClientProvider.get()
        val gson = gsonProvider.get()
        // The base address is written here rather than injected, so pointing at another status
        // host means editing this line; the HTTP client is passed still wrapped in Lazy, as the
        // provider returns it.
        return gson.retrofitGsonFactory("https://status.audiobooks.example", okHttpClient)
            .create(SystemHealthApi::class.java)
    }
}
