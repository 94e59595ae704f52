package com.jalvolin.api.magiclink

import kotlin.Lazy
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Creates the http client only when the first call is made.
 */
internal class LazyCallFactory(private val httpClient: Lazy<OkHttpClient>) : Call.Factory {
    override fun newCall(request: Request): Call {
        // The first call builds the client; Lazy then hands every later call the same instance.
        return httpClient.value.newCall(request)
    }
}
