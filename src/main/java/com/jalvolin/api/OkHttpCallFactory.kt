/*
 * Defers building the OkHttpClient until the first request is created.
 */
package com.jalvolin.api

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class OkHttpCallFactory(private val okHttpClient: Lazy<OkHttpClient>) : Call.Factory {
    override fun newCall(request: Request): Call = okHttpClient.value.newCall(request)
}
