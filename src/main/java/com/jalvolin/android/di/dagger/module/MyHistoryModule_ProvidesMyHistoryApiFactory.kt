/*
 * Supplies a MyHistoryApi by building a Retrofit client with a Moshi converter, the base URL
 * string and a call factory that defers to a lazily created OkHttpClient. Each get() call builds a
 * new Moshi, a new Retrofit and a new API proxy.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.MyHistoryApi
import com.jalvolin.api.converters.PublishedDateConverter
import com.squareup.moshi.Moshi
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

import kotlin.Lazy

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class MyHistoryModule_ProvidesMyHistoryApiFactory(
    val module: MyHistoryModule,
    val httpClientProvider: Provider<Lazy<OkHttpClient>>,
    val baseUrlProvider: Provider<String>,
) : Factory<MyHistoryApi> {
  override fun get(): MyHistoryApi {
    // This yields only the Lazy wrapper; no OkHttpClient is created at this point.
    val httpClient = httpClientProvider.get()
    val baseUrl = baseUrlProvider.get()
    // The PublishedDateConverter is added before build(), so Moshi consults it ahead of its
    // built-in adapters.
    val moshi = Moshi.Builder()
        .add(PublishedDateConverter())
        .build()
    // The slash is appended because Retrofit rejects base URLs whose path does not end in one; a
    // base ending in v2 becomes v2/, so API paths resolve beneath it.
    val api = Retrofit.Builder()
        .baseUrl("$baseUrl/")
        // The HTTP client is only created when the first call is made
        .callFactory(object : Call.Factory {
          // Every request goes through httpClient.value, so all calls made by this API object
          // share the one client that the Lazy holds.
          override fun newCall(request: Request): Call = httpClient.value.newCall(request)
        })
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(MyHistoryApi::class.java)
    // Retrofit's create returns a proxy implementing the interface; a null here would throw
    // NullPointerException with this message.
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method")
    return api
  }
}
