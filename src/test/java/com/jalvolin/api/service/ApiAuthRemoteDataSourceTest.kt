/*
 * Checks the blocking token refresh of ApiAuthRemoteDataSource against a hand-made AuthApi whose
 * refreshToken call answers with a supplied lambda. The first test needs the payload's two tokens
 * to come back as AuthTokens inside FetchSuccess. The second needs an exception thrown by execute
 * to come back inside FetchFailure as the very same object, instead of escaping the call.
 */
package com.jalvolin.api.service

import com.jalvolin.api.AuthApi
import com.jalvolin.api.model.ApiTokenResponse
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.AuthTokens
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import retrofit2.Call
import retrofit2.Response

class ApiAuthRemoteDataSourceTest {

    /**
     * Builds two JDK dynamic proxies: the Call runs the given lambda on execute, and the AuthApi
     * hands that Call out for refreshToken. Any other method name throws
     * UnsupportedOperationException, so a refresh that touched anything else could not end in the
     * success the first test expects.
     */
    private fun sourceWithRefresh(execute: () -> Response<ApiTokenResponse>): ApiAuthRemoteDataSource {
        val call = Proxy.newProxyInstance(Call::class.java.classLoader, arrayOf(Call::class.java)) { _, method, _ ->
            if (method.name == "execute") execute() else throw UnsupportedOperationException(method.name)
        } as Call<*>
        val api = Proxy.newProxyInstance(AuthApi::class.java.classLoader, arrayOf(AuthApi::class.java)) { _, method, _ ->
            if (method.name == "refreshToken") call else throw UnsupportedOperationException(method.name)
        } as AuthApi
        return ApiAuthRemoteDataSource(api, Moshi.Builder().build())
    }

    @Test
    fun aBlockingRefreshMapsTheTokenPayload() {
        val source = sourceWithRefresh { Response.success(ApiTokenResponse(refreshToken = "refresh-2", authToken = "auth-2")) }

        val result = source.refreshAuthTokenBlocking("refresh-1")

        assertEquals(AuthTokens(refreshToken = "refresh-2", authToken = "auth-2"), (result as FetchSuccess).value)
    }

    @Test
    fun aBlockingRefreshThatThrowsBecomesAFailure() {
        val error = IOException("offline")
        val source = sourceWithRefresh { throw error }

        val result = source.refreshAuthTokenBlocking("refresh-1")

        assertSame(error, (result as FetchFailure).throwable)
    }
}
