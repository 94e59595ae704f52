/*
 * Supplies a Lazy base OkHttpClient, which OkHttpClientFactory builds from the context when the
 * Lazy is first read.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.android.domain.api.httpclient.OkHttpClientFactory
import javax.inject.Provider
import okhttp3.OkHttpClient

class NetworkModule_ProvideBaseClientFactory(
    val module: NetworkModule,
    val contextProvider: Provider<Context>
) : Provider<Lazy<OkHttpClient>> {

    override fun get(): Lazy<OkHttpClient> {
        // The context is fetched before the lambda so that the Lazy captures that instance rather
        // than the provider.
        val context = contextProvider.get()
        return lazy { OkHttpClientFactory.getBaseHttpClient(context) }
    }
}
