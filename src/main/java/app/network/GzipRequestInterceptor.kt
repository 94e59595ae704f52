/*
 * Compresses request bodies only for requests that already declare Content-Encoding gzip, swapping
 * in GzipRequestBody while keeping the method and headers.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class GzipRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val body = originalRequest.body
        // Requests without a body, or whose Content-Encoding is anything other than exactly "gzip"
        // by case-sensitive comparison, pass through untouched.
        return if (body != null && originalRequest.header("Content-Encoding") == "gzip") {
            val compressedRequest = originalRequest.newBuilder()
                .method(originalRequest.method, GzipRequestBody(body))
                .build()
            chain.proceed(compressedRequest)
        } else {
            chain.proceed(originalRequest)
        }
    }
}
