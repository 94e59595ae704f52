package com.jalvolin.api.exception

import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_CONFLICT
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_GONE
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_PAYMENT_REQUIRED
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

/**
 * Returns null for any status and message pair not listed, so callers must handle unmapped errors
 * themselves.
 */
fun ApiException.toJalvoLinDomainException(): JalvoLinDomainException? {
    val reason = when {
        // Order matters. The 402 cases with a specific message must come before the bare 402 case,
        // which maps every other 402 message to InactiveAccount.
        responseCode == HTTP_PAYMENT_REQUIRED && responseMessage == "profile_not_active" ->
            JalvoLinErrorReason.InactiveProfile
        responseCode == HTTP_FORBIDDEN && responseMessage == "device_limit_reached" ->
            JalvoLinErrorReason.DeviceLimitReached
        responseCode == HTTP_PAYMENT_REQUIRED && responseMessage == "listening_cap_reached" ->
            JalvoLinErrorReason.ListeningCapReached
        responseCode == HTTP_PAYMENT_REQUIRED && responseMessage == "account_not_activated" ->
            JalvoLinErrorReason.AccountNotActivated
        responseCode == HTTP_PAYMENT_REQUIRED ->
            JalvoLinErrorReason.InactiveAccount

        // HTTP 429 Too Many Requests
        responseCode == 429 ->
            JalvoLinErrorReason.LicenseLimitReached

        responseCode == HTTP_UNAUTHORIZED ->
            JalvoLinErrorReason.Unauthorized

        responseCode == HTTP_NOT_FOUND ->
            JalvoLinErrorReason.NotFound
        // A 410 Gone maps to NotFound, the same as 404.
        responseCode == HTTP_GONE ->
            JalvoLinErrorReason.NotFound

        responseCode == HTTP_CONFLICT ->
            JalvoLinErrorReason.EmailAlreadyExists

        // A 400 with any other message gives null.
        responseCode == HTTP_BAD_REQUEST && responseMessage == "invalid_email" ->
            JalvoLinErrorReason.InvalidEmail

        else -> null
    }

    return reason?.let { JalvoLinDomainException(it) }
}
