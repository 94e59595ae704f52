/*
 * Wraps a Retrofit Call so that every asynchronous outcome, including a transport failure, reaches
 * the callback through onResponse as a successful Response holding a FetchResult. Enqueue is the
 * only way to run it, because execute throws. The other Call methods delegate to backingCall, and
 * clone builds a fresh wrapper around a cloned backing call with the same successType.
 */
package com.jalvolin.api.retrofit.calladapters

import com.jalvolin.domain.FetchFailure

import com.jalvolin.domain.FetchResult
import java.lang.reflect.Type
import app.ui.common3.toFetchResult
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

internal class FetchResultCall<S>(
    private val backingCall: Call<S>,
    private val successType: Type,
) : Call<FetchResult<out S>> {
    override fun cancel() {
        synchronized(this) {
            backingCall.cancel()
        }
    }

    override fun enqueue(callback: Callback<FetchResult<out S>>) {
        synchronized(this) {
            backingCall.enqueue(object : Callback<S> {
                // Network and conversion errors turn into a FetchFailure, so this wrapper never
                // calls the callback's onFailure.
                override fun onFailure(call: Call<S>, throwable: Throwable) {
                    Timber.w(throwable, "Request failed")
                    callback.onResponse(this@FetchResultCall, Response.success(FetchFailure(throwable)))
                }

                override fun onResponse(call: Call<S>, response: Response<S>) {
                    // successType goes along with the raw response, and the unchecked cast
                    // restores the generic FetchResult type for the callback.
                    @Suppress("UNCHECKED_CAST")
                    callback.onResponse(
                        this@FetchResultCall,
                        Response.success(response.toFetchResult(successType) as FetchResult<out S>),
                    )
                }
            })
        }
    }

    override fun execute(): Response<FetchResult<out S>> {
        throw UnsupportedOperationException("FetchResult call does not support synchronous execution")
    }

    override fun isCanceled(): Boolean {
        synchronized(this) {
            return backingCall.isCanceled
        }
    }

    override fun request(): Request {
        return backingCall.request()
    }

    override fun isExecuted(): Boolean = backingCall.isExecuted

    override fun timeout(): Timeout = backingCall.timeout()

    override fun clone(): Call<FetchResult<out S>> {
        return FetchResultCall(backingCall.clone(), successType)
    }
}
