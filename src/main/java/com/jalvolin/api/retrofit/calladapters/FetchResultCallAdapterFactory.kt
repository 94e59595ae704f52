/*
 * Retrofit asks this factory about each service method. It returns a FetchResultAdapter only for
 * methods declared as Call<FetchResult<T>>, and null for the rest so that later factories can
 * handle them.
 */
package com.jalvolin.api.retrofit.calladapters

import com.jalvolin.domain.FetchResult
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class FetchResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // This check runs before the FetchResult test, so a raw return type on any method fails
        // here with IllegalStateException.
        check(returnType is ParameterizedType) {
            "$returnType must be parameterized. Raw types are not supported"
        }

        val fetchResultWrapper = getParameterUpperBound(0, returnType)

        if (getRawType(fetchResultWrapper) != FetchResult::class.java) {
            return null
        }

        check(fetchResultWrapper is ParameterizedType) {
            "$fetchResultWrapper must be parameterized. Raw types are not supported"
        }

        // For Call<FetchResult<User>>, successType is User.
        val successType = getParameterUpperBound(0, fetchResultWrapper)
        val rawReturnType = getRawType(returnType)

        return when (rawReturnType) {
            Call::class.java -> FetchResultAdapter<Any>(successType)

            else -> null
        }
    }
}
