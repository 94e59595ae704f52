/*
 * Supplies the LogglyApi as a Retrofit proxy over a fixed base URL. It uses the shared Gson for
 * bodies and the lazily built OkHttpClient for calls.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.logging.LogglyApi
import com.google.gson.Gson

import javax.inject.Provider

import kotlin.Lazy

import okhttp3.OkHttpClient

class ApiModule_ProvideLogglyApiFactory(
  val module: ApiModule,
  val okHttpClientProvider: Provider<Lazy<OkHttpClient>>,
  val gsonProvider: Provider<Gson>
) : Provider<LogglyApi> {
  override fun get(): LogglyApi {
    val httpClient = okHttpClientProvider.get()
    val gson = gsonProvider.get()
    // The client stays wrapped in Lazy, so building this API does not create an OkHttpClient.
    val retrofit = gson.retrofitGsonFactory(
        baseUrl = "https://logs-01.loggly.com",
        okHttpClient = httpClient,
    )
    return retrofit.create(LogglyApi::class.java)
  }
}
