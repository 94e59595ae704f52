package com.jalvolin.android.di.dagger.module

import com.google.gson.Gson
import com.jalvolin.api.retrofit.calladapters.FetchResultCallAdapterFactory
import com.squareup.moshi.Moshi

import kotlin.Lazy

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiModule

/**
 * Builds a Retrofit instance that uses this Gson for request and response bodies. Retrofit rejects
 * a base URL whose path does not end in "/".
 */
internal fun Gson.retrofitGsonFactory(
    baseUrl: String,
    okHttpClient: Lazy<OkHttpClient>,
): Retrofit {
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        // The OkHttpClient is only created when the first request is made.
        .callFactory(object : Call.Factory {
            override fun newCall(request: Request): Call = okHttpClient.value.newCall(request)
        })
        .addConverterFactory(GsonConverterFactory.create(this))
        .build()
}

/**
 * Builds a Retrofit instance that uses this Moshi, or a default one when there is none, for request
 * and response bodies.
 */
internal fun Moshi?.retrofitMoshiFactory(
    baseUrl: String,
    okHttpClient: Lazy<OkHttpClient>,
): Retrofit {
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .callFactory(object : Call.Factory {
            override fun newCall(request: Request): Call = okHttpClient.value.newCall(request)
        })
        .addCallAdapterFactory(FetchResultCallAdapterFactory())
        .addConverterFactory(if (this != null) MoshiConverterFactory.create(this) else MoshiConverterFactory.create())
        .build()
}
