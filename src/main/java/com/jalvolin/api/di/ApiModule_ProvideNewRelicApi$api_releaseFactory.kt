/*
 * Supplies a NewRelicApi through a static provider function: zzdr.retrofitMoshiFactory receives
 * the Moshi instance, base URL and lazily created OkHttpClient, and the factory it returns builds
 * the Retrofit implementation of the interface.
 */
package com.jalvolin.api.di

import com.jalvolin.api.NewRelicApi
import com.google.android.gms.measurement.internal.zzdr
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient

import javax.inject.Provider

import kotlin.Lazy

abstract class `ApiModule_ProvideNewRelicApi$api_releaseFactory` : Provider<NewRelicApi> {
    companion object {
        @JvmStatic
        fun `provideNewRelicApi$api_release`(
            module: ApiModule,
            baseUrl: String,
            moshi: Moshi,
            httpClient: Lazy<OkHttpClient>,
        ): NewRelicApi = zzdr.retrofitMoshiFactory(moshi, baseUrl, httpClient).create(NewRelicApi::class.java)
    }
}
