/*
 * Sets Accept-Language on each request from the device's default locale list, read again for every
 * request.
 */
package app.network

import android.os.LocaleList
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class LanguageInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder: Request.Builder = chain.request().newBuilder()
        // toLanguageTags joins tags with commas, so en-US and sv-SE give "en-US,sv-SE".
        val languageTag = LocaleList.getDefault().toLanguageTags()
        return chain.proceed(
            builder.header(
                "Accept-Language",
                languageTag
            ).build()
        )
    }
}
