/*
 * Builds the Retrofit-backed LegacyJalvolinApi from three providers: a base URL, a lazily created
 * OkHttpClient and the shared Gson. It derives a Gson that adds the tracking serializer and passes
 * it to retrofitGsonFactory. Retrofit then creates the interface proxy on each get call.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.api.converters.JalvoLinTrackingDTOSerializer
import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.tracking.JalvoLinTrackingDTO
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import javax.inject.Provider

import kotlin.Lazy

import okhttp3.OkHttpClient

class ApiModule_ProvideLegacyJalvolinApiFactory(
  val module: ApiModule,
  val baseUrlProvider: Provider<String>,
  val httpClientProvider: Provider<Lazy<OkHttpClient>>,
  val defaultGsonProvider: Provider<Gson>
) : Provider<LegacyJalvolinApi> {
  override fun get(): LegacyJalvolinApi {
    val baseUrl = baseUrlProvider.get()
    val httpClient = httpClientProvider.get()
    val defaultGson = defaultGsonProvider.get()
    // Derives a Gson from the default one with the tracking serializer added, so only this API
    // serializes JalvoLinTrackingDTO this way.
    val newGson = GsonBuilder(defaultGson)
        .registerTypeAdapter(
            JalvoLinTrackingDTO::class.java,
            JalvoLinTrackingDTOSerializer()
        )
        .create()
    // Retrofit's baseUrl rejects a URL whose path lacks a trailing slash, so one is always
    // appended to the provided value.
    val retrofit = newGson.retrofitGsonFactory(
        baseUrl = "$baseUrl/",
        okHttpClient = httpClient,
    )
    return retrofit.create(LegacyJalvolinApi::class.java)
  }
}
