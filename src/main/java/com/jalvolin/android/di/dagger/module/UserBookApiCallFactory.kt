package com.jalvolin.android.di.dagger.module

import kotlin.Lazy
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * CallFactory for the UserBooksApi. Basically resolves the lazy http client on demand.
 */
class UserBookApiCallFactory(
    private val httpClient: Lazy<OkHttpClient>
) : Call.Factory {
    /**
     * The first request builds the client, not Retrofit setup, and later requests reuse it.
     */
    override fun newCall(request: Request): Call = httpClient.value.newCall(request)
}
