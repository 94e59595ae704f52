/*
 * Turns an API failure into a domain exception by choosing an error reason from the HTTP status
 * code and, for some codes, the server's exact message string. Branches are tried from the top, so
 * message-specific cases must stay above the generic branch for the same code. Unmatched codes
 * give null.
 */
package app.error

import com.jalvolin.api.exception.ApiException
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.error.JalvoLinErrorReason

/**
 * Maps ApiException to JalvoLinDomainException based on HTTP status code and the server's error message.
 */
object ApiErrorMapper {

    fun toDomainException(e: ApiException): JalvoLinDomainException? {
        val reason = when {
            // Specific 402 cases - check message first before falling back to generic InactiveAccount
            e.code == 402 && e.errorMessage == "alert-sales-book" -> JalvoLinErrorReason.EditionOwnershipRequired
            e.code == 402 && e.errorMessage == "profile_not_active" -> JalvoLinErrorReason.InactiveProfile
            // A 403 maps only with this exact message; any other 403 falls through to null.
            e.code == 403 && e.errorMessage == "device_limit_reached" -> JalvoLinErrorReason.DeviceLimitReached
            e.code == 402 && e.errorMessage == "listening_cap_reached" -> JalvoLinErrorReason.ListeningCapReached
            e.code == 402 && e.errorMessage == "account_not_activated" -> JalvoLinErrorReason.AccountNotActivated

            // Generic 402 fallback (payment required)
            e.code == 402 -> JalvoLinErrorReason.InactiveAccount

            e.code == 429 -> JalvoLinErrorReason.LicenseLimitReached
            e.code == 401 -> JalvoLinErrorReason.Unauthorized
            e.code == 404 -> JalvoLinErrorReason.NotFound
            e.code == 410 -> JalvoLinErrorReason.NotFound
            e.code == 409 -> JalvoLinErrorReason.EmailAlreadyExists
            // This must stay above the generic 400 branch, or an invalid_email response would map
            // to BadRequest.
            e.code == 400 && e.errorMessage == "invalid_email" -> JalvoLinErrorReason.InvalidEmail
            e.code == 400 -> JalvoLinErrorReason.BadRequest
            else -> null
        }
        // A null reason, such as for a 500, returns null rather than an exception.
        return reason?.let { JalvoLinDomainException(it) }
    }
}
