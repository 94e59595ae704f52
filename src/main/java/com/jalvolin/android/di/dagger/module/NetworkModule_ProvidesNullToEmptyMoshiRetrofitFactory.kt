/*
 * Builds a new instance through the Moshi retrofitMoshiFactory extension from a base URL and a
 * lazily held OkHttp client, reading each input from its provider on every call.
 */
package com.jalvolin.android.di.dagger.module

import com.squareup.moshi.Moshi
import javax.inject.Provider
import okhttp3.OkHttpClient

public class NetworkModule_ProvidesNullToEmptyMoshiRetrofitFactory(
  private val module: NetworkModule,
  private val moshiProvider: Provider<Moshi>,
  private val baseUrlProvider: Provider<String>,
  private val httpClientProvider: Provider<Lazy<OkHttpClient>>,
) : Provider<Any> {
  override fun `get`(): Any {
    val moshi = moshiProvider.get()
    val baseUrl = baseUrlProvider.get()
    // The client stays wrapped in Lazy and its value is not read in this method.
    val httpClient = httpClientProvider.get()
    // Retrofit needs the base URL to end with a slash
    val instance = moshi.retrofitMoshiFactory(baseUrl + "/", httpClient)
    return instance
  }
}
