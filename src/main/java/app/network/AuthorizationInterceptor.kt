/*
 * Adds a bearer token from session storage to each outgoing request when one is stored, and
 * forwards the request unchanged otherwise.
 */
package app.network

import app.session.SessionPrefs
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthorizationInterceptor(private val localDataSource: SessionPrefs) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val builder: Request.Builder = originalRequest.newBuilder()

        // The token is read for every request, and header replaces any existing Authorization
        // value; token abc becomes "Bearer abc".
        localDataSource.getUserToken()?.let {
            builder.header("Authorization", String.format("Bearer %s", it))
        }

        return chain.proceed(builder.build())
    }
}
