/*
 * Maps an ApiException's HTTP status code, and for some codes its error message, to a
 * JalvoLinErrorReason and wraps that in a JalvoLinDomainException; codes with no matching rule
 * give null.
 */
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

fun ApiException.toJalvoLinDomainException(): JalvoLinDomainException? {
    // Branches are tested top to bottom, so the message-specific 402 checks must stay above the
    // plain 402 rule, which would otherwise hide them: 402 with "listening_cap_reached" gives
    // ListeningCapReached, 402 with any other message gives InactiveAccount.
    val reason = when {
        code == HTTP_PAYMENT_REQUIRED && errorMessage == "profile_not_active" ->
            JalvoLinErrorReason.InactiveProfile
        code == HTTP_FORBIDDEN && errorMessage == "device_limit_reached" ->
            JalvoLinErrorReason.DeviceLimitReached
        code == HTTP_PAYMENT_REQUIRED && errorMessage == "listening_cap_reached" ->
            JalvoLinErrorReason.ListeningCapReached
        code == HTTP_PAYMENT_REQUIRED && errorMessage == "account_not_activated" ->
            JalvoLinErrorReason.AccountNotActivated
        code == HTTP_PAYMENT_REQUIRED ->
            JalvoLinErrorReason.InactiveAccount

        // HTTP 429 Too Many Requests
        code == 429 ->
            JalvoLinErrorReason.LicenseLimitReached

        code == HTTP_UNAUTHORIZED ->
            JalvoLinErrorReason.Unauthorized

        code == HTTP_NOT_FOUND ->
            JalvoLinErrorReason.NotFound
        // A 410 Gone is reported with the same reason as a 404.
        code == HTTP_GONE ->
            JalvoLinErrorReason.NotFound

        // Every 409 becomes EmailAlreadyExists, whatever the message.
        code == HTTP_CONFLICT ->
            JalvoLinErrorReason.EmailAlreadyExists

        // A 400 with any other message matches no branch and yields null.
        code == HTTP_BAD_REQUEST && errorMessage == "invalid_email" ->
            JalvoLinErrorReason.InvalidEmail

        else -> null
    }

    return reason?.let { JalvoLinDomainException(it) }
}
