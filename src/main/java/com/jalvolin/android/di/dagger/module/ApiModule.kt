package com.jalvolin.android.di.dagger.module

import com.google.gson.Gson

import kotlin.Lazy

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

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
