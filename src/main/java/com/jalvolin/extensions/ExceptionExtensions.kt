/*
 * Maps a throwable to a localized user message. IOException gives the no-connection text, Retrofit
 * HttpException is split by status code, and anything else, including null, gives the general
 * message.
 */
package com.jalvolin.extensions

import android.content.Context
import com.jalvolin.android.R
import retrofit2.HttpException
import java.io.IOException

@JvmField
val HTTP_SERVER_ERROR = 500..599

fun toTranslatedErrorMessage(context: Context, e: Throwable?): String {
    return when (e) {
        is IOException -> context.getString(R.string.error_no_connection)
        is HttpException -> when (e.code()) {
            // For example, 404 and 410 share one message, 503 falls in 500..599, and 401 falls
            // through to the general message.
            404, 410 -> context.getString(R.string.error_api_404)
            in HTTP_SERVER_ERROR -> context.getString(R.string.error_api_500)
            else -> context.getString(R.string.alert_general_error_message)
        }
        else -> return context.getString(R.string.alert_general_error_message)
    }
}
