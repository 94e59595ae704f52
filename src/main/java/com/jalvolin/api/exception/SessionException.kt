/*
 * Wraps license-fetch failures in one exception carrying a numeric response code and a message.
 * fromThrowable maps Retrofit HTTP errors to their status code and unknown-host errors to 500. It
 * passes an existing SessionException through unchanged and gives anything else
 * LICENSE_CODE_UNKNOWN.
 */
package com.jalvolin.api.exception

import retrofit2.HttpException
import java.net.UnknownHostException

class SessionException : Exception {
    val responseCode: Int
    val responseMessage: String?

    constructor(message: String, code: Int) : super("Get booklicense failed with code $code and message $message") {
        responseMessage = message
        responseCode = code
    }

    constructor(t: Throwable) : super("Get booklicense failed with message ${t.message}", t) {
        responseMessage = t.message
        responseCode = LICENSE_CODE_UNKNOWN
    }

    constructor(t: Throwable, code: Int) : super("Get booklicense failed with code $code and message ${t.message}", t) {
        responseMessage = t.message
        responseCode = code
    }

    companion object {
        const val LICENSE_CODE_UNKNOWN = -1

        @JvmStatic
        fun fromThrowable(throwable: Throwable): SessionException {
            // For example, an HttpException with status 404 becomes a SessionException whose
            // responseCode is 404 and whose responseMessage is that error's message.
            return when (throwable) {
                is HttpException -> SessionException(throwable, throwable.code())
                is UnknownHostException -> SessionException(throwable, 500)
                is SessionException -> throwable
                else -> SessionException(throwable)
            }
        }
    }
}
