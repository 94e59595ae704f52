/*
 * Bridges Retrofit to FetchResultCall, wrapping each raw Call so that callers receive FetchResult
 * values.
 */
package com.jalvolin.api.retrofit.calladapters

import com.jalvolin.domain.FetchResult
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

internal class FetchResultAdapter<S>(private val successType: Type) : CallAdapter<S, Call<FetchResult<out S>>> {
    override fun adapt(call: Call<S>): Call<FetchResult<out S>> {
        return FetchResultCall(call, successType)
    }

    /**
     * Retrofit deserializes the body as successType, which is the inner FetchResult type argument
     * and not the wrapper.
     */
    override fun responseType(): Type {
        return successType
    }
}
