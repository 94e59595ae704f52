/*
 * Defers building the OkHttpClient until the first request, when Lazy.value is first read.
 */
package com.jalvolin.api.retrofit.factory

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

internal class LazyOkHttpCallFactory(
    private val okHttpClient: Lazy<OkHttpClient>,
) : Call.Factory {
    override fun newCall(request: Request) = okHttpClient.value.newCall(request)
}
