/*
 * Sets Accept-Language on every request from the device's current locale settings, replacing any
 * value the caller supplied.
 */
package com.jalvolin.android.domain.api.interceptor

import android.os.Build
import android.os.LocaleList
import androidx.annotation.VisibleForTesting
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.Locale

class LanguageInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header(HEADER_ACCEPT_LANGUAGE, languageTag)
                .build(),
        )

    /**
     * Read fresh for each request, so a locale change applies to the next call. From API 24 on it
     * sends the whole preferred list, e.g. en-US,fr-FR; older versions send only the single
     * default locale.
     */
    @Suppress("DEPRECATION")
    @get:VisibleForTesting
    internal val languageTag: String
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.getDefault().toLanguageTags()
            } else {
                Locale.getDefault().toLanguageTag()
            }

    companion object {
        private const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
    }
}
