/*
 * Stamps each request with client identity headers: user agent, device id, client name, device
 * info, the market country when known, and a default api-version. The three identity values come
 * from AppProvider kinds 0 to 2 through lazy delegates, so each is computed once per interceptor
 * on first use, while the market is read on every request.
 */
package app.network

import android.content.Context
import app.books.sorting.MarketStorage
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor(context: Context, val marketStorage: MarketStorage) : Interceptor {
    /**
     * lazy takes the provider as its initializer, so the value is Any? and is cast to String where
     * it is used.
     */
    private val userAgent by lazy(AppProvider(context, 0))
    private val deviceId by lazy(AppProvider(context, 1))
    private val deviceInfo by lazy(AppProvider(context, 2))

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val requestBuilder: Request.Builder = originalRequest.newBuilder()
        requestBuilder.header("User-Agent", userAgent as String)
        requestBuilder.header("bb-device", deviceId as String)
        requestBuilder.header("bb-client", "PageTurnApp")
        requestBuilder.header("bb-device-info", deviceInfo as String)
        val market = marketStorage.getMarket()
        if (market != null) {
            requestBuilder.header("bb-market", market.country)
        }
        // An api-version set by the caller is kept; only requests without one get 15.
        if (originalRequest.header("api-version") == null) {
            requestBuilder.header("api-version", "" + 15)
        }
        return chain.proceed(requestBuilder.build())
    }
}
