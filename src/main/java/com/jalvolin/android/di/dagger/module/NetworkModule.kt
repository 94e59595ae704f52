/*
 * Builds the HTTP client for requests that do not go to the app's own API. It takes the base
 * client and three interceptors and hands them to getExternalHttpClient.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.httpclient.OkHttpClientFactory
import app.network.GzipRequestInterceptor
import com.facebook.stetho.okhttp3.StethoInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class NetworkModule {

    fun provideOkHttpClientForNonJalvolinRequests(
        baseClient: Lazy<OkHttpClient>,
        gzipRequestInterceptor: GzipRequestInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        stethoInterceptor: StethoInterceptor
    ): Lazy<OkHttpClient> = lazy {
        OkHttpClientFactory.getExternalHttpClient(
            baseClient.value,
            gzipRequestInterceptor,
            stethoInterceptor,
            httpLoggingInterceptor
        )
    }
}
