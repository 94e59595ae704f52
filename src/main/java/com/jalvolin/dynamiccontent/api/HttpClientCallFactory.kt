/*
 * Builds each call from an OkHttpClient that is only created when the first request arrives,
 * because the lazy value is read inside newCall.
 */
package com.jalvolin.dynamiccontent.api

import kotlin.Lazy

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpClientCallFactory(private val httpClient: Lazy<OkHttpClient>) : Call.Factory {
    override fun newCall(request: Request): Call {
        return httpClient.value.newCall(request)
    }
}
