/*
 * Supplies a Lazy HTTP client for file downloads, which getMediaContentHttpClient builds on the
 * base client with the Stetho interceptor. Both dependencies are fetched when get runs, but the
 * client is built only on the first read.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.httpclient.OkHttpClientFactory
import com.facebook.stetho.okhttp3.StethoInterceptor
import javax.inject.Provider
import okhttp3.OkHttpClient

class NetworkModule_ProvideFileDownloadOkHttpClientFactory(
    val module: NetworkModule,
    val baseClientProvider: Provider<Lazy<OkHttpClient>>,
    val stethoInterceptorProvider: Provider<StethoInterceptor>
) : Provider<Lazy<OkHttpClient>> {

    override fun get(): Lazy<OkHttpClient> {
        val baseClient = baseClientProvider.get()
        val stethoInterceptor = stethoInterceptorProvider.get()
        return lazy {
            OkHttpClientFactory.getMediaContentHttpClient(
                baseClient.value,
                stethoInterceptor,
                false
            )
        }
    }
}
