/*
 * Supplies the main HTTP client as a Lazy. The client is built on the base client and layers the
 * auth, client and language interceptors, the logging and Stetho interceptors and the certificate
 * pinning config on top of it. get resolves all dependencies except the authenticator straight
 * away and returns a new Lazy. The base client's value, the authenticator and the client itself
 * are produced only when that Lazy is first read.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.httpclient.OkHttpClientFactory
import com.jalvolin.android.domain.api.interceptor.AuthInterceptor
import com.jalvolin.android.domain.api.interceptor.ClientInterceptor
import com.jalvolin.android.domain.api.interceptor.LanguageInterceptor
import com.jalvolin.android.domain.api.security.CertificatePinningConfig
import javax.inject.Provider
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class NetworkModule_ProvideDefaultOkHttpClientFactory(
    val module: NetworkModule,
    val baseClientProvider: Provider<Lazy<OkHttpClient>>,
    val authInterceptorProvider: Provider<AuthInterceptor>,
    val clientInterceptorProvider: Provider<ClientInterceptor>,
    val languageInterceptorProvider: Provider<LanguageInterceptor>,
    val httpLoggingInterceptorProvider: Provider<HttpLoggingInterceptor?>,
    val stethoInterceptorProvider: Provider<Interceptor?>,
    val certificatePinningConfigProvider: Provider<CertificatePinningConfig>,
    val authenticatorProvider: Provider<Authenticator>,
) : Provider<Lazy<OkHttpClient>> {
    /**
     * Every provider but the authenticator's is resolved here, outside the lambda, so the lazy
     * block captures these fixed instances. The authenticator refreshes tokens through the API,
     * whose Retrofit calls this client, so it is asked for only when the client is first built.
     */
    override fun get(): Lazy<OkHttpClient> {
        val baseClient = baseClientProvider.get()
        val authInterceptor = authInterceptorProvider.get()
        val clientInterceptor = clientInterceptorProvider.get()
        val languageInterceptor = languageInterceptorProvider.get()
        // The provider types allow the logging and Stetho interceptors to be null, and a null is
        // passed unchanged to getDefaultHttpClient.
        val httpLoggingInterceptor = httpLoggingInterceptorProvider.get()
        val stethoInterceptor = stethoInterceptorProvider.get()
        val certificatePinningConfig = certificatePinningConfigProvider.get()
        // Kotlin's lazy is synchronized by default, so concurrent first reads build the client
        // only once per returned Lazy. Each get call returns a fresh Lazy, so each call leads to a
        // separate client.
        return lazy {
            OkHttpClientFactory.getDefaultHttpClient(
                baseClient.value,
                authInterceptor,
                clientInterceptor,
                languageInterceptor,
                httpLoggingInterceptor,
                stethoInterceptor,
                certificatePinningConfig,
                authenticatorProvider.get(),
            )
        }
    }
}
