/*
 * Adds a bearer Authorization header to each outgoing request when the local data source holds a
 * token, and otherwise sends the request unchanged. The token is read again on every call, so a
 * token stored or cleared later applies to the next request.
 */
package com.jalvolin.android.domain.api.interceptor

import androidx.annotation.VisibleForTesting
import com.jalvolin.domain.storage.AuthLocalDataSource
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class AuthInterceptor(private val localDataSource: AuthLocalDataSource) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(buildRequestWithAuth(chain.request()))

    @VisibleForTesting
    internal fun buildRequestWithAuth(request: Request): Request =
        request.newBuilder().also { builder ->
            localDataSource.authToken?.let {
                // header() replaces any Authorization value the caller already set instead of
                // adding a second one, e.g. token abc gives Bearer abc.
                builder.header(HEADER_AUTHORIZATION, getAuthorizationHeader(it))
            }
        }.build()

    @VisibleForTesting
    internal fun getAuthorizationHeader(token: String): String = String.format("Bearer %s", token)

    private companion object {
        private const val HEADER_AUTHORIZATION = "Authorization"
    }
}
