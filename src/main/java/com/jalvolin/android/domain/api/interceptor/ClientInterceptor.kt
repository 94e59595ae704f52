/*
 * Stamps each outgoing request with client identification headers: a user agent, a device id, a
 * fixed client id, the stored market's country when one is set, and a default API version unless
 * the request already names one. The user agent and device id are computed once, on first use, and
 * then reused, while the market is read on every request.
 */
package com.jalvolin.android.domain.api.interceptor

import android.content.Context
import android.os.Build
import com.jalvolin.android.R
import com.jalvolin.common.util.DeviceIdHelper
import com.jalvolin.domain.storage.MarketStorage
import okhttp3.Interceptor
import okhttp3.Response
import java.nio.charset.StandardCharsets

class ClientInterceptor(context: Context, private val marketStorage: MarketStorage) : Interceptor {
    private val userAgent by lazy {
        val isPhone = context.resources.getBoolean(R.bool.bb_is_phone)
        // The surrounding spaces keep the parts apart, giving e.g. JalvoLin 9.11.0 phone
        // <manufacturer> <http.agent>.
        val manufacturer = if (isPhone) " phone " else " tablet "
        val userAgent =
            "JalvoLin 9.11.0$manufacturer${Build.MANUFACTURER} ${System.getProperty("http.agent")}"
        // We don't want special characters: encoding as US-ASCII replaces non-ASCII characters
        userAgent.toByteArray(StandardCharsets.US_ASCII).toString(StandardCharsets.UTF_8)
    }

    private val deviceId by lazy {
        DeviceIdHelper.getUniqueDeviceId(context)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val newRequest = request.newBuilder()
            .header(HEADER_USER_AGENT, userAgent)
            .header(HEADER_DEVICE_ID_KEY, deviceId)
            .header(HEADER_CLIENT_ID_KEY, HEADER_VALUE_CLIENT_ID)

        // When no market is stored, the bb-market header is left out entirely.
        marketStorage.market?.let {
            newRequest.header(HEADER_MARKET, it.country)
        }

        // Checks the original request, so a caller-set api-version is kept and only requests
        // without one get 11.
        if (request.header(HEADER_API_VERSION) == null) {
            newRequest.header(HEADER_API_VERSION, DEFAULT_API_VERSION)
        }

        return chain.proceed(newRequest.build())
    }

    companion object {
        private const val HEADER_USER_AGENT = "User-Agent"
        private const val HEADER_DEVICE_ID_KEY = "bb-device"
        private const val HEADER_CLIENT_ID_KEY = "bb-client"
        private const val HEADER_MARKET = "bb-market"
        private const val HEADER_API_VERSION = "api-version"

        private const val HEADER_VALUE_CLIENT_ID = "JalvoLinApp"
        private const val DEFAULT_API_VERSION = "11"
    }
}
